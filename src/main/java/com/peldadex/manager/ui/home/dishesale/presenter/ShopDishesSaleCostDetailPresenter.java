/*
 * Loads the cost breakdown of one dish in one shop over the view's date range and hands it to the
 * view. loadDataFromServer shows a loading indicator, sends the shop id, dish id and the two dates
 * formatted with DateUtils.ymd, then routes the reply to handleResponse or the failure to
 * handleError. Both paths hide the indicator, and the view gets exactly one of onLoadComplete or
 * onLoadError, except that a null response produces no callback at all.
 */
package com.peldadex.manager.ui.home.dishesale.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.dishessale.ShopDishesSaleCostDetailResponse;
import com.peldadex.manager.ui.home.dishesale.iview.IShopDishesSaleCostDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;

public class ShopDishesSaleCostDetailPresenter extends BasePresenter {

	private IShopDishesSaleCostDetailView iView;

	public ShopDishesSaleCostDetailPresenter(IShopDishesSaleCostDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void loadDataFromServer() {
		showLoading();
		// Uses getStartDate and getEndDate, not the bundle dates, for the request range.
		new NetRequest<ShopDishesSaleCostDetailResponse>(0, URLHelper.getShopDishesSaleCostDetailUrl(),
				Param.getShopDishesSaleCostDetailParam(iView.getShopId(), iView.getDishesId(),
						DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd),
						DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd)),
				ShopDishesSaleCostDetailResponse.class, new NetWorkResponse.Listener<ShopDishesSaleCostDetailResponse>() {

					@Override
					public void onResponse(ShopDishesSaleCostDetailResponse response) {
						hideLoading();
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						handleError(error);
					}
				}).execute();
	}

	private void handleResponse(ShopDishesSaleCostDetailResponse response) {
		// A null response ends here with the indicator already hidden and the view not notified.
		if (response != null) {
			ShopDishesSaleCostDetailResponse.ShopDishesSaleCostDetailResponseData data = response.getData();
			if (data != null) {
				// formatData runs before the view sees the data; when data is null, onLoadComplete
				// still gets called with null.
				data.formatData();
			}
			iView.onLoadComplete(data);
		}
	}

	private void handleError(NetWorkError error) {
		hideLoading();
		// The server message is shown as a toast before the view is told of the error.
		ToastUtils.showShort(activity, error.getMsg());
		iView.onLoadError(error);
	}
}
