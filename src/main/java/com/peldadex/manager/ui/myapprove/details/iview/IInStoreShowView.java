/*
 * Declares the in-store order detail screen. Getters supply the shop id, order type and order
 * number of the order to load. setOrderInfo shows the result, and onLoadError reports a failed
 * load.
 */
package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.InStoreOrderResponse;

public interface IInStoreShowView extends IBaseView {

	public void setOrderInfo(InStoreOrderResponse.InStoreOrderData orderInfo);

	public void onLoadError(NetWorkError error);

	public void onLoadFinish();

	int getOrderType();

	String getShopId();

	String getOrderSn();

	/**
	 * 申请界面类型
	 */
	public int getFragmentType();

}
