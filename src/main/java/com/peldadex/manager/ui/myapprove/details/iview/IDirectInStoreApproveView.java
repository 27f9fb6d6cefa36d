/*
 * Declares the screen for approving a direct in-store order, on top of the shared approval view.
 * Callers push data into it: the order header, the article list with a repository list, the
 * approval process steps, and the bottom action buttons set from two integer permission values.
 * updateArticleList replaces or refreshes the articles, and the date and supplier setters update
 * the header fields.
 */
package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.response.approve.InStoreOrderResponse;
import com.peldadex.manager.ui.myapprove.IBaseApproveView;

import java.util.Date;
import java.util.List;

public interface IDirectInStoreApproveView extends IBaseApproveView {

	/**
	 * 填充列表头界面
	 * @param orderInfo
	 */
	public void fillHeaderView(InStoreOrderResponse.InStoreOrderData orderInfo);

	/**
	 * 填充商品列表
	 * @param storageList
	 * @param isContainsGoodsTaxRate
	 */
	public void fillArticleListView(List<ArticleInfo> storageList, List<Repository> isContainsGoodsTaxRate);

	/**
	 * 填充流程列表
	 * @param processList
	 */
	public void fillProcessListView(List<com.peldadex.manager.bean.launched.Process> processList);
	
	/**
	 * 填充审批同意 不同意同意下一步按钮界面
	 * @param orderPermissionCode
	 * @param headPermission
	 */
	public void fillBottomView(int orderPermissionCode, int headPermission);
	
	/**
	 * 填充列表
	 * @param articleList
	 */
	public void updateArticleList(List<ArticleInfo> articleList, boolean refresh);
	
	/**
	 * 设置日期显示
	 * @param mBusinessDate
	 */
	public void setDateView(Date mBusinessDate);
	
	/**
	 * 设置供应商显示
	 */
	void setSupplierView(Supplier supplier);
}
