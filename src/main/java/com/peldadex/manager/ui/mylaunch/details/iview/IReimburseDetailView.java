/*
 * Contract for a reimbursement detail screen: it supplies a shop id, reimbursement number and
 * approve type, and receives the loaded ReimburseOrder or a NetWorkError.
 */
package com.peldadex.manager.ui.mylaunch.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ReimburseOrder;
import com.peldadex.manager.http.error.NetWorkError;

public interface IReimburseDetailView extends IBaseView {

	public String getShopId();
	
	public String getReimburseNo();
	
	public int getApproveType();
	
	public void setReimburseOrder(ReimburseOrder order);
	
	public void onLoadError(NetWorkError error);
	
}
