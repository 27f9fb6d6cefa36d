/*
 * Fetches a direct in-store order by order number and shop id, formats the returned data and gives
 * it to the view. A network error is passed to the view and also shown as a toast.
 */
package com.peldadex.manager.ui.mylaunch.details.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.InStoreOrderResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.IDirectInStoreDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

public class DirectInStoreDetailPresenter extends BasePresenter {

	private IDirectInStoreDetailView iView;
	protected ApproveDialog approveDialog;

	public DirectInStoreDetailPresenter(IDirectInStoreDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		approveDialog = new ApproveDialog(activity);
	}

	/**
	 * 获取直接入库单详情
	 */
	public void loadData() {
		showLoading();
		new NetRequest<InStoreOrderResponse>(1, URLHelper.getLaunchedDirectInStoreDetailUrl(),
				Param.getDirectInStoreDetailParam(iView.getOrderSn(), iView.getShopId()),
				InStoreOrderResponse.class, new NetWorkResponse.Listener<InStoreOrderResponse>() {

					@Override
					public void onResponse(InStoreOrderResponse response) {
						hideLoading();
						// Order data is set on the view before onLoadFinish is called, so the view
						// already has the data when it is told the load is complete.
						handResponse(response);
						iView.onLoadFinish();
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handError(error);
					}

				}).execute();
	}

	/**
	 * 处理返回的单据数据
	 * @param response
	 */
	private void handResponse(InStoreOrderResponse response) {
		InStoreOrderResponse.InStoreOrderData data = response.getData();
		// formatData runs on the data before the view receives it.
		data.formatData();
		iView.setOrderInfo(response.getData());

	}

	/**
	 * 
	 * @Description:处理错误信息
	 * @param error
	 * @return void
	 */
	private void handError(NetWorkError error) {
		iView.onLoadError(error);
		// Concatenating with an empty string makes a null message show as the text null instead of
		// passing null to the toast.
		ToastUtils.showShort(activity, "" + error.getMsg());
	}


}
