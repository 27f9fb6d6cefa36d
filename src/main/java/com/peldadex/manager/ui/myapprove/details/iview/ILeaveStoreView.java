/*
 * Declares the leave-store order approval screen, extending the shared approval view. Callers push
 * the order header, the articles with a repository list, and the process steps. They also set the
 * bottom buttons, whose two integer arguments are named for the last approval node and whether the
 * process is current.
 */
package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.response.approve.LeaveStoreOrderResponse;
import com.peldadex.manager.ui.myapprove.IBaseApproveView;

import java.util.List;

public interface ILeaveStoreView extends IBaseApproveView{

	/**
	 * 填充列表头界面
	 * @param orderInfo
	 */
	void fillHeaderView(LeaveStoreOrderResponse.LeaveStoreOrderData orderInfo);

	/**
	 * 填充商品列表
	 * @param showDataList
	 * @param isContainsGoodsTaxRate
	 */
	void fillArticleListView(List<ArticleInfo> showDataList, List<Repository> isContainsGoodsTaxRate);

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
	/**
	 * Shows the articles grouped into category sections rather than as one flat list, alongside
	 * the same repository list.
	 */
	void fillCategoryListView(List<ArticleCategorySection> categoryShowList,
							  List<Repository> isContainsGoodsTaxRate);


}
