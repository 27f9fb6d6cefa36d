/*
 * The contract through which the create-approval screen exposes its current form state to its
 * logic. Getters return the order number, selected articles, shop, approver, time, department and
 * other values. Two clear methods reset the shop and approver selections.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;

import java.util.List;

public interface ICreateArticlesApproveView extends IBaseView {

	/**
	 * 获取订货单编号
	 */
	String getOrderSn();

	/**
	 * 获取选中商品
	 */
	List<LaunchArticleInfo> getSelectArticles();

	/**
	 * 获取详情或者新建的标志
	 */
	boolean isModifyAction();

	String getCase();

	/**
	 * 获取选中的店铺
	 */
	Shop getSelectShop();

	int getApproveType();

	/**
	 * 清除选中的店铺
	 */
	void clearSelectShop();

	/**
	 * 获取选中审批人
	 */
	Employee getApproveUser();

	/**
	 * 清除选中审批人
	 */
	void clearSelectApproveUser();

	/**
	 * 获取选中时间
	 */
	String getSelectTime();

	Department getSelectDepartment();

}
