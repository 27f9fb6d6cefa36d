package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.response.approve.StoreTransferInOrderResponse;
import com.peldadex.manager.ui.myapprove.IBaseApproveView;

import java.util.List;

/**
 * Store transfer-in approval page. fillArticleListView takes an extra string, optionsb, with the
 * article and Repository lists. fillBottomView takes a last-node int and a current-process int.
 */
public interface IStoreTransferInView extends IBaseApproveView {

	/**
	 * 填充列表头界面
	 * @param orderInfo
	 */
	void fillHeaderView(StoreTransferInOrderResponse.StoreTransferInOrderData orderInfo);

	/**
	 * 填充商品列表
	 * @param showDataList
	 * @param isContainsGoodsTaxRate
	 * @param optionsb
	 */
	void fillArticleListView(List<ArticleInfo> showDataList, List<Repository> isContainsGoodsTaxRate, String optionsb);

	/**
	 * 填充流程列表
	 * @param processList
	 */
	void fillProcessListView(List<com.peldadex.manager.bean.launched.Process> processList);
	
	/**
	 * 填充审批同意 不同意同意下一步按钮界面
	 * @param approveStoreLastNode
	 * @param isCurrentProcess
	 */
	void fillBottomView(int approveStoreLastNode, int isCurrentProcess);


}
