/*
 * Contract for a direct in-store order detail screen: it supplies a shop id, fragment type, order
 * number and order type, and receives the order data, a load-finished signal or a NetWorkError.
 */
package com.peldadex.manager.ui.mylaunch.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.InStoreOrderResponse;

public interface IDirectInStoreDetailView extends IBaseView {

	public String getShopId();
	
	public int getFragmentType();
	
	public String getOrderSn();
	
	public int getOrderType();
	
	public void setOrderInfo(InStoreOrderResponse.InStoreOrderData data);
	
	public void onLoadFinish();
	
	public void onLoadError(NetWorkError error);
	
}
