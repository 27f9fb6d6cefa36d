package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.response.approve.WarehouseTransferOrderResponse;
import com.peldadex.manager.ui.myapprove.IBaseApproveView;

import java.util.Date;
import java.util.List;

/***************************************************************************************
 * 仓库调拨接口
 *
 */
public interface IWarehouseTransferView  extends IBaseApproveView{

	/**
	 * 填充列表头界面
	 * @param orderInfo
	 */
	void fillHeaderView(WarehouseTransferOrderResponse.WarehouseTransferOrderData orderInfo);
	
	/**
	 * 填充商品列表
	 * @param showDataList
	 * @param isContainsGoodsTaxRate
	 */
	void fillArticleListView(List<ArticleInfo> showDataList, List<Repository> isContainsGoodsTaxRate);
	
	/**
	 * 填充审批同意 不同意同意下一步按钮界面
	 * @param orderPermissionCode
	 * @param isCurrentProcess
	 */
	void fillBottomView(int orderPermissionCode, int isCurrentProcess);
	
	/**
	 * 填充流程列表
	 * @param processList
	 */
	void fillProcessListView(List<com.peldadex.manager.bean.launched.Process> processList);
	
	/**
	 * 调拨类型
	 * @return
	 */
	public int getType();
	
	/**
	 * 设置调出调入仓库
	 * @param repository
	 */
	void setWarehouseView(Repository repository);
	
	/**
	 * 设置日期显示
	 * @param mBusinessDate
	 */
	void setDateView(Date mBusinessDate);
	
}
