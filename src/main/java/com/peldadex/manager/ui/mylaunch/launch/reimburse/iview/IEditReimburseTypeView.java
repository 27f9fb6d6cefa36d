/*
 * Declares the view for editing reimbursement types: a shop id, a type list to read and replace,
 * and a network-error callback.
 */
package com.peldadex.manager.ui.mylaunch.launch.reimburse.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IEditReimburseTypeView extends IBaseView{
	
	public String getShopId();
	
	public List<OrderType> getTypeList();
	
	public void setTypeList(List<OrderType> typeList);
	
	public void onLoadError(NetWorkError error);
	
}
