/*
 * Contract for a supplier reconciliation detail screen: it supplies a shop id, expense number and
 * approve type, gets the order data through renderOrderDetail, and receives a load-finished signal
 * or a NetWorkError.
 */
package com.peldadex.manager.ui.mylaunch.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.SupplierReconcileDetailResponse;

public interface ISupplierReconcileDetailView extends IBaseView {

	public String getShopId();
	
	public String getExpenseSn();
	
	public int getApproveType();
	
	public void renderOrderDetail(SupplierReconcileDetailResponse.SupplierReconcileDetailData orderdata);	
	
	public void onLoadFinish();
	
	public void onLoadError(NetWorkError error);
	
	
}
