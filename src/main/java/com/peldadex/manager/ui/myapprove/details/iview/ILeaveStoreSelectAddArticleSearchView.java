package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.approve.LeaveStoreAddArticleInfo;

import java.util.List;

/**
 * 选择出库商品搜索界面
 */
public interface ILeaveStoreSelectAddArticleSearchView extends  IBaseView{

	/**
	 *  搜索完成 渲染界面
	 * @param searchResultList
	 */
	void searchComplete(List<LeaveStoreAddArticleInfo> searchResultList);
	
	/**
	 * 返回门店id
	 * @return
	 */
	String getShopId();
}
