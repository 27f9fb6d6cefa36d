/*
 * Fills the article detail screen from one of two sources chosen by the intent action.
 * "action_local" parses an article passed as JSON in the "article" extra and hands it straight to
 * the view. "action_server" reads the shop and article ids and fetches the detail over the
 * network. Network results go through handleResponse, which renders the data on an OK status and
 * toasts the server message otherwise; failures go through handleError. The loading indicator is
 * shown before the request and hidden on each response and error path.
 */
package com.peldadex.manager.ui.home.purchasestandard.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.purchasestandard.PurchaseStandardArticleDetailResponse;
import com.peldadex.manager.ui.home.purchasestandard.iview.IPurchaseStandardArticleDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import java.util.Map;

/**
 * @ClassName: PurchaseStandardArticleDetailPresenter
 * @FileName: PurchaseStandardArticleDetailPresenter.java
 */
public class PurchaseStandardArticleDetailPresenter extends BasePresenter {
	private IPurchaseStandardArticleDetailView iView;
	/**
	 * shopId and articleId are set only by the "action_server" path of init.
	 */
	private String shopId;
	private String articleId;

	public PurchaseStandardArticleDetailPresenter(IPurchaseStandardArticleDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * Intent Component
	 * @param intent
	 */
	public void init(Intent intent) {
		String action = intent.getAction();
		// Actions are compared ignoring case; any action other than the two handled leaves the
		// screen unfilled.
		if (action.equalsIgnoreCase("action_local")) {
			// 本地获取详情（采购标准列表传入）
			String articleJson = intent.getStringExtra("article");
			// A missing or empty JSON extra leaves the screen unfilled.
			if (!TextUtils.isEmpty(articleJson)) {
				PurchaseStandardArticle article = JSONObject.parseObject(articleJson, PurchaseStandardArticle.class);
				loadIntentArticleInfo(article);
			}
		} else if (action.equalsIgnoreCase("action_server")) {
			// 从网络获取详情
			shopId = intent.getStringExtra("shop_id");
			// In this path the "article" extra holds the article id, not the JSON used by the
			// local path.
			articleId = intent.getStringExtra("article");
			loadArticleInfoFromServer();
		}
	}

	/**
	 * 从网络获取商品详情
	 */
	public void loadArticleInfoFromServer() {
		// A missing id returns before showLoading, so no indicator is left showing.
		if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(articleId)) {
			return;
		}
		// 显示loading动画
		showLoading();
		Map<String, String> articleListParam = Param.getStatisticPurchaseStandardArticleDetailParam(shopId, articleId);

		new NetRequest<PurchaseStandardArticleDetailResponse>(0, URLHelper.getPurchaseStandardArticleDetailUrl(),
				articleListParam, PurchaseStandardArticleDetailResponse.class, new NetWorkResponse.Listener<PurchaseStandardArticleDetailResponse>() {
			@Override
			public void onResponse(PurchaseStandardArticleDetailResponse response) {
				handleResponse(response);
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				handleError(error);
			}
		}).execute();
	}

	private void handleError(NetWorkError error) {
		// Permission-denied errors are not forwarded to the view; every other status reaches
		// onLoadError.
		if (error.getStatusCode() != StatusCode.MANUAL_HANDLE_PERMISSION_DENIED) {
			iView.onLoadError(error);
		}
	}

	private void handleResponse(PurchaseStandardArticleDetailResponse response) {
		// On any status other than OK, the message is shown as a toast and the view gets no
		// callback.
		if (response.getStatus() == StatusCode.OK) {
			PurchaseStandardArticle data = response.getData();
			// 渲染界面
			iView.onLoadArticleInfo(data);
			hideLoading();
		} else {
			ToastUtils.showShort(activity, response.getMsg());
			// 隐藏lodding动画
			hideLoading();
		}
	}

	/**
	 * 加载Intent获取到的商品规格信息
	 * @param article
	 */
	private void loadIntentArticleInfo(PurchaseStandardArticle article) {
		iView.onLoadArticleInfo(article);
	}
}
