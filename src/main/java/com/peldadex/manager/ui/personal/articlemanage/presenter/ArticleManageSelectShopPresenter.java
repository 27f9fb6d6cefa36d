/*
 * Fetches the shops available for article management and decides where the user goes next.
 * getShopList sends a GET request with the common parameters. The response path hides loading and
 * routes by the number of shops returned. The error path hides loading and reports the error to
 * the view.
 */
package com.peldadex.manager.ui.personal.articlemanage.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.ArticleStockShopInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.ArticleManageShopListResponse;
import com.peldadex.manager.ui.personal.articlemanage.iview.IArticleManageSelectShopView;
import com.peldadex.manager.ui.personal.articlemanage.ui.ArticleManageListActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

/**
 * @Description:菜品管理选择门店页面presenter，功能：获取门店列表
 */
public class ArticleManageSelectShopPresenter extends BasePresenter {

	private IArticleManageSelectShopView iView;

	public ArticleManageSelectShopPresenter(IArticleManageSelectShopView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void getShopList(boolean showLoading) {
		// hideLoading is still called in both callbacks, even when no indicator was shown.
		if (showLoading) {
			showLoading();
		}
		// 0 = GET
		NetRequest<ArticleManageShopListResponse> request = new NetRequest<ArticleManageShopListResponse>(
				0, URLHelper.getArticleManageShopListUrl(), Param.getCommonParams(),
				ArticleManageShopListResponse.class,
				new NetWorkResponse.Listener<ArticleManageShopListResponse>() {
					@Override
					public void onResponse(ArticleManageShopListResponse resp) {
						hideLoading();
						handleResponse(resp);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
					}
				});
		request.execute();
	}

	private void handleResponse(ArticleManageShopListResponse response) {
		List<ArticleStockShopInfo> data = response.getData();
		// With no shops, the view only hears that loading finished.
		if (CommonUtils.isEmpty(data)) {
			iView.onLoadFinished();
		} else if (data.size() == 1) {
			Shop shop = data.get(0);
			ArticleManageListActivity.startPage(iView.getCpxActivity(), shop);
			activity.finish();
		} else {
			// Two or more shops are shown so the user can pick one.
			iView.setShopList(response.getData());
		}
	}

}
