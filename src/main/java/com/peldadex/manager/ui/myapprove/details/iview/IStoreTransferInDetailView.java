/*
 * Declares the store transfer-in order detail screen, built on the load-data base view. Getters
 * supply the screen type, order type, shop id and order number, and setOrderInfo shows the loaded
 * order.
 */
package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.response.approve.StoreTransferInOrderResponse;

public interface IStoreTransferInDetailView extends ILoadDataBaseView {
	
	void setOrderInfo(StoreTransferInOrderResponse.StoreTransferInOrderData orderData);
	
	/**
	 * 申请界面类型
	 */
	public int getFragmentType();
	
	/**
	 * 订单类型
	 * @return
	 */
	public int getOrderType();

	public String getShopId();
	
	public String getOrderSn();
	

}
