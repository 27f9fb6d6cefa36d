/*
 * Getters through which a presenter reads everything the create or modify form holds: order
 * number, approval type, modify flag, approver, time, department, reason, store and the chosen
 * article types grouped by type.
 */
package com.peldadex.manager.ui.home.launch.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.launched.ArticleType;

import java.util.List;

public interface ICreateArticlesApproveView extends IBaseView{
	
	/**
	 * 获取编辑订单号
	 * @return
	 */
	String getOrderSn();

	/**
	 * 获取审批类型
	 * @return
	 */
	int getApproveType();

	/**
	 * 获取是否修改动作
	 * @return
	 */
	boolean isModifyAction();

	/**
	 * 获取审批人
	 * @return
	 */
	Employee getApproveUser();

	/**
	 * 获取选择的时间
	 * @return
	 */
	String getSelectTime();

	/**
	 * 获取选择的部门
	 * @return
	 */
	Department getSelectDepartment();

	/**
	 * 获取事由
	 * @return
	 */
	String getCase();

	/**
	 * 获取所选的门店
	 */
	Store getSelectStore();

	/**
	 * 获取所选的审批单
	 */
	List<ArticleType> getSelectArticleTypes();
	
}
