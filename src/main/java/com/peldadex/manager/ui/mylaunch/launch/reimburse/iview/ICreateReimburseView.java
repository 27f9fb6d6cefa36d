/*
 * Declares what the reimbursement create and edit screen must expose to CreateReimbursePresenter.
 * The presenter reads the chosen shop, type, date, expense details, approvers and pictures through
 * the getters. It also uses the view to clear a selection the server rejected, and calls back with
 * a loaded type list or a picked date.
 */
package com.peldadex.manager.ui.mylaunch.launch.reimburse.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.LaunchApproveUserFlowItemInfo;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.bean.launched.ReimburseOrder;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.mylaunch.launch.common.approveflow.CreateOrderUserApproveFlowView;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.view.ExpenseDetailManagerList;

import java.util.List;

public interface ICreateReimburseView extends IBaseView{
	
	public Shop getSelectShop() ;
	
	public OrderType getSelectType() ;
	
	public String getSelectDate();
	
	public ExpenseDetailManagerList getExpenseDetailManagerList();
	
	public List<LaunchApproveUserFlowItemInfo> getApproveUser() ;
	
	public List<String> getSelectImgs();

	public CreateOrderUserApproveFlowView getUserApproveFlowView();

	public ReimburseOrder getModifyReimbruseOrder();

	/** 是否是修改报销单页面 */
	public boolean isModifyAction();
	
	public void clearSelectShop();
	
	public void clearSelectApproveUser();
	
	/**
	 * typeList is null when loading the types failed. isForceUpdate carries the presenter's
	 * showList flag through unchanged.
	 */
	public void onLoadTypeList(List<OrderType> typeList,boolean isForceUpdate);
	
	public void onSelectDate(String selectDate) ;
	
}
