/*
 * Getters through which a presenter reads the reimbursement form: modify flag, store,
 * reimbursement type, approver, expense detail list and chosen image paths. It also supplies the
 * order being modified.
 */
package com.peldadex.manager.ui.home.launch.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.launched.ReimburseOrder;
import com.peldadex.manager.bean.launched.ReimburseType;
import com.peldadex.manager.ui.home.launch.view.ExpenseDetailManagerList;

import java.util.List;

public interface ICreateReimburseView extends IBaseView{

	/**
	 * 获取是否修改状态
	 */
	boolean isModifyAction();

	/**
	 * 获取选择的门店
	 */
	Store getSelectStore();

	/**
	 * 获取选择的报销单类型
	 */
	ReimburseType getSelectType();

	/**
	 * 获取审批人
	 */
	Employee getApproveUser();

	/**
	 * 获取摘要曼列表
	 */
	ExpenseDetailManagerList getExpenseDetailManagerList();

	/**
	 * 获取选择的图片
	 * @return
	 */
	List<String> getSelectImgs();

	/**
	 * 获取修改的报销单
	 */
	ReimburseOrder getModifyReimbruseOrder();
	
}
