/*
 * Contract for a direct leave-store order detail screen: it supplies a shop id, order number and
 * order type, and receives the order data, a load-finished signal or a NetWorkError.
 */
package com.peldadex.manager.ui.mylaunch.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.OderDetailResponse;

public interface IDirectLeaveStoreDetailView extends IBaseView {

	public String getShopId();
	
	public String getOrderSn();
	
	public int getOrderType();
	
	public void setOrderInfo(OderDetailResponse.OderDetailData data);
	
	public void onLoadFinish();
	
	public void onLoadError(NetWorkError error);
	
}
