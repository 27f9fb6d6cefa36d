/*
 * Search view that supplies the approval type and store id for the query and receives the matching
 * ArticleInfo list through searchComplete.
 */
package com.peldadex.manager.ui.home.launch.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleInfo;

import java.util.List;

public interface ISearchArticleView extends IBaseView{

	/**
	 * 获取审批类型
	 */
	int getApproveType();

	/**
	 * 获取选择的门店id
	 */
	String getStoreId();

	/**
	 * 查询完毕
	 * @param articleInfoList
	 */
	void searchComplete(List<ArticleInfo> articleInfoList);
	
}
