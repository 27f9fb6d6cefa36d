/*
 * View for an approval detail page: it receives a ReimburseOrder and supplies the order number and
 * approval type used to fetch it.
 */
package com.peldadex.manager.ui.home.launch.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ReimburseOrder;

public interface IArticlesApproveDetailView extends IBaseView{

	/**
	 * 设置reimburseOrder信息
	 * @param reimburseOrder
	 */
	void setReimburseOrder(ReimburseOrder reimburseOrder);

	/**
	 * 获取订单编号
	 */
	String getReimburseNo();

	/**
	 * 获取审批类型
	 */
	int getApproveType();
	
}
