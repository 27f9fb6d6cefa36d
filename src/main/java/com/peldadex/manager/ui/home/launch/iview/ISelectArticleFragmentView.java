/*
 * Implemented by SelectArticleFragment. The getters return its bundle arguments, and loadComplete
 * with a null or empty list shows the empty hint.
 */
package com.peldadex.manager.ui.home.launch.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleInfo;

import java.util.List;

public interface ISelectArticleFragmentView extends IBaseView{

	/**
	 * 加载完毕
	 * @param articleInfoList
	 */
	void loadComplete(List<ArticleInfo> articleInfoList);

	/**
	 * 获取当前所选类型的id
	 */
	String getArticleTypeId();

	/**
	 * 获取当前审批类型
	 */
	int getApproveType();

	/**
	 * 获取选择的门店id
	 */
	String getStoreId();
	
}
