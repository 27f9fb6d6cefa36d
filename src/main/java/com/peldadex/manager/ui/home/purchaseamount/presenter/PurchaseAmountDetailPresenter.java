/*
 * Fetches purchase amounts across multiple shops for the view's date range. It splits the response
 * into a category tab list and the article list. The articles go into the
 * PurchaseAmountArticleManager singleton, which the search and category-fragment presenters read
 * from. onDestroy clears that shared store, so this presenter's page owns its lifetime.
 */
package com.peldadex.manager.ui.home.purchaseamount.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleCategoryInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.PurchaseAmountCategoryArticleResponse;
import com.peldadex.manager.ui.home.purchaseamount.PurchaseAmountArticleManager;
import com.peldadex.manager.ui.home.purchaseamount.iview.IPurchaseAmountDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class PurchaseAmountDetailPresenter extends BasePresenter {

	/**
	 * Protected so subclasses can reach the same view.
	 */
	protected IPurchaseAmountDetailView iView;
	private List<PurchaseAmountArticleCategoryInfo> categories;

	public PurchaseAmountDetailPresenter(IPurchaseAmountDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * loading=false lets a refresh re-fetch without showing the loading indicator. The response
	 * and error paths still call hideLoading.
	 */
	public void getShopCategoryArticles(boolean loading) {
		if (loading) {
			showLoading();
		}
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		new NetRequest<PurchaseAmountCategoryArticleResponse>(0, URLHelper.getMultipleShopPurchaseAmountCategoryArticlesUrl(),
				Param.getMultipleShopPurchaseAmountArticleParam(startDate, endDate), PurchaseAmountCategoryArticleResponse.class,
				new NetWorkResponse.Listener<PurchaseAmountCategoryArticleResponse>() {

					@Override
					public void onResponse(PurchaseAmountCategoryArticleResponse response) {
						hideLoading();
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

	/**
	 * A non-OK status is reported to the view as a parse error rather than with the server's
	 * message.
	 */
	private void handleResponse(PurchaseAmountCategoryArticleResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			PurchaseAmountCategoryArticleResponse.PurchaseAmountCategoryArticleData data = response.getData();
			categories = new ArrayList<>();
			// A synthetic first category with id "-1" and name "全部" ("All") carries the overall
			// total. If the server returns categories A and B, the list becomes [全部, A, B]; with
			// no categories it is just [全部].
			PurchaseAmountArticleCategoryInfo categoryInfo = new PurchaseAmountArticleCategoryInfo();
			categoryInfo.setId("-1");
			categoryInfo.setName("全部");
			categoryInfo.setAmountTotal(data.getAmountTotal());
			categories.add(categoryInfo);
			if (!CommonUtils.isEmpty(data.getCategoryList())) {
				categories.addAll(data.getCategoryList());
			}
			// Replaces the shared article store that other screens query; it must happen before
			// onLoadCategoryList so category fragments created from that list find their articles.
			PurchaseAmountArticleManager.getInstance().setInfos(data.getList());
			iView.setTotalAmountView(data.getAmountTotal());
			iView.onLoadCategoryList(categories);
		} else {
			iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
		}
	}

	/**
	 * Both branches call hideLoading again after the listener already did. Permission denial gets
	 * a dialog that ends the page; any other error gets a toast and the view's error state.
	 */
	private void handleError(NetWorkError error) {
		// 10001: no permission for this shop
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			hideLoading();
			showPermissionDeniedDialog(error.getMsg());
			iView.onPermissionDenied();
		} else {
			hideLoading();
			ToastUtils.showShort(activity, error.getMsg());
			iView.onLoadError(error);
		}
	}

	/**
	 * Not cancelable by touching outside. The only button dismisses the dialog and finishes the
	 * page.
	 */
	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				dialog.dismiss();
				finishPage();
			}
		});
		dialog.show();
	}

	/**
	 * Clears the shared article store filled by handleResponse; any screen still reading the
	 * manager afterwards gets whatever the manager holds after clear().
	 */
	public void onDestroy() {
		PurchaseAmountArticleManager.getInstance().clear();
	}
}
