/*
 * Fetches one shop's stocktake detail for the shop id and time chosen on the view. A valid
 * response needs data, a time list and a warehouse list, all non-null. In that case the warehouse
 * list is stored in the shared InventoryStatementShopDetailDataCache, which the warehouse and
 * search presenters later read, and the view receives the times and warehouses. A response with
 * any of those parts missing is reported as a parse error. A network failure shows a toast with
 * the error message and then calls onLoadError.
 */
package com.peldadex.manager.ui.home.inventory.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.response.statistic.inventory.InventoryStatementShopDetailResponse;
import com.peldadex.manager.response.statistic.inventory.InventoryStatementShopListResponse;
import com.peldadex.manager.ui.home.inventory.InventoryStatementShopDetailDataCache;
import com.peldadex.manager.ui.home.inventory.iview.IInventoryStatementShopDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

public class InventoryStatementShopDetailPresenter extends BasePresenter {

	private IInventoryStatementShopDetailView iView;

	public InventoryStatementShopDetailPresenter(IInventoryStatementShopDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * The shop id and selected time are read from the view when the request is built, so a reload
	 * after changing the time fetches that period.
	 */
	public void loadDataFromServer() {
		showLoading();
		new NetRequest<InventoryStatementShopDetailResponse>(0, URLHelper.getInventoryStatementShopDetailUrl(),
				Param.getInventoryStatementShopDetailParam(iView.getShopId(), iView.getSelectTime()),
				InventoryStatementShopDetailResponse.class,
				new NetWorkResponse.Listener<InventoryStatementShopDetailResponse>() {

					@Override
					public void onResponse(InventoryStatementShopDetailResponse response) {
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

	private void handleResponse(InventoryStatementShopDetailResponse response) {
		InventoryStatementShopDetailResponse.InventoryStatementShopDetailResponseData data = response.getData();
		// If any of the three parts is null, the cache keeps whatever it held before.
		if(data == null || data.getTimeList() == null || data.getList() == null){
			iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
		}else{
			// The cache is filled before the view gets the warehouse list, so warehouse screens
			// built from that list find their articles already cached.
			InventoryStatementShopDetailDataCache.getInstance().setCache(data.getList());
			iView.setTimeList(data.getTimeList());
			iView.setWarehouseList(data.getList());
		}
		// On success, the loading indicator is hidden only after the view has been updated.
		hideLoading();
	}

	private void handleError(NetWorkError error) {
		hideLoading();
		ToastUtils.showShort(activity, error.getMsg());
		iView.onLoadError(error);
	}

	private void handleResponse(InventoryStatementShopListResponse response) {
	}

}
