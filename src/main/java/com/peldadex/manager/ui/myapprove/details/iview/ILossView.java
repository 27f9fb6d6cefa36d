/*
 * Declares the loss order detail screen. Getters give the shop id, order type and order number of
 * the order. setOrderInfo shows the loaded detail, and onLoadError and onLoadFinish report a
 * failure or the end of loading.
 */
package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.OderDetailResponse;

public interface ILossView extends IBaseView {

	public void setOrderInfo(OderDetailResponse.OderDetailData orderInfo);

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
