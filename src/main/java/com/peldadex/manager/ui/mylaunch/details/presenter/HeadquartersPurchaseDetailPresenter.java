/*
 * Loads a headquarters purchase order's details for the order number and shop id given by the
 * view, formats its decimals, and passes it to the view. Network errors go to the view's
 * load-error handler.
 */
package com.peldadex.manager.ui.mylaunch.details.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleOrder;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.ArticleOrderDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.IHeadquartersPurchaseDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.Map;

public class HeadquartersPurchaseDetailPresenter extends BasePresenter {

	private IHeadquartersPurchaseDetailView iview;

	/**
	 * Null until a load returns an OK status.
	 */
	private ArticleOrder order = null;

	public HeadquartersPurchaseDetailPresenter(IHeadquartersPurchaseDetailView iview) {
		super(iview.getCpxActivity());
		this.iview = iview;
	}

	public void loadData() {
		Map<String, String> param = Param.getLaunchedArticlesApproveDetailParam(iview.getOrderSn(), iview.getShopId());
		showLoading();
		new NetRequest<ArticleOrderDetailResponse>(1, URLHelper.getLaunchedArticleApproveDetailUrl(), param,
				ArticleOrderDetailResponse.class, new NetWorkResponse.Listener<ArticleOrderDetailResponse>() {
					@Override
					public void onResponse(ArticleOrderDetailResponse response) {
						// A non-OK status leaves `order` unchanged and tells the view nothing; the
						// loading indicator is hidden in both cases.
						if (response.getStatus() == StatusCode.OK) {
							order = response.getData();
							// Formatted before it reaches the view, so the view only ever receives
							// formatted values.
							order.formatDecimalPoint();
							iview.setArticleOrder(order);
						}

						hideLoading();
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iview.onLoadError(error);
					}
				}).execute();
	}

}
