/*
 * View for a reimbursement detail page: it supplies the reimbursement number and receives the
 * loaded ReimburseOrder.
 */
package com.peldadex.manager.ui.home.launch.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ReimburseOrder;

public interface IReimburseDetailView extends IBaseView{

	/**
	 * 设置ReimburseOrder信息
	 * @param reimburseOrder
	 */
	void setReimburseOrder(ReimburseOrder reimburseOrder);

	/**
	 * 获取报销单编号
	 */
	String getReimburseNo();

}
