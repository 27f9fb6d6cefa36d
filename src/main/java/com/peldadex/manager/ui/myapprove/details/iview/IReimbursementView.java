/*
 * Declares the reimbursement order screen, extending the shared order detail view with an expense
 * item list, an image grid and a title setter.
 */
package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.ui.mylaunch.common.view.ReimburseDetailShowImageGradView;
import com.peldadex.manager.ui.mylaunch.details.view.ExpenseDetailShowListView;

/**
 * 报销单
 *
 */
public interface IReimbursementView extends IBaseOrderDetailView{

	
	ExpenseDetailShowListView getReimburseDetaiListlView();
	
	ReimburseDetailShowImageGradView getReimburseImageDetailListView();
	
	/**
	 * 设置title
	 * @param text
	 */
	void setTitle(String text);
}
