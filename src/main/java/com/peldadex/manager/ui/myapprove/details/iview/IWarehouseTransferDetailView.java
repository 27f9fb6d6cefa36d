/*
 * Declares the warehouse transfer detail screen. It is built on the load-data base view rather
 * than the shared approval view. Callers fill the header from the order data, the article list
 * with a repository list and a payment type string, and the approval process steps.
 */
package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.response.approve.WarehouseTransferOrderResponse;

import java.util.List;

public interface IWarehouseTransferDetailView extends ILoadDataBaseView   {

	/**
	 * 填充列表头界面
	 * @param orderInfo
	 */
	void fillHeaderView(WarehouseTransferOrderResponse.WarehouseTransferOrderData orderInfo);
	
	/**
	 * 填充商品列表
	 * @param showDataList
	 * @param isContainsGoodsTaxRate
	 * @param payType
	 */
	void fillArticleListView(List<ArticleInfo> showDataList, List<Repository> isContainsGoodsTaxRate, String payType);
	

	/**
	 * 填充流程列表
	 * @param processList
	 */
	void fillProcessListView(List<com.peldadex.manager.bean.launched.Process> processList);

}
