/*
 * View for the article-type selection page: it supplies approval type and store id and receives
 * the loaded types, a failure message, or the end-of-load signal.
 */
package com.peldadex.manager.ui.home.launch.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleType;

import java.util.List;

public interface ISelectArticleView extends IBaseView{

	/**
	 * 加载数据成功
	 * @param articleTypes
	 */
	void onLoadArticleInfoComplete(List<ArticleType> articleTypes);

	/**
	 * 获取审批类型
	 */
	int getApproveType();

	/**
	 * 加载失败
	 */
	void onLoadError(String msg);

	/**
	 * 获取所选的门店id
	 */
	String getStoreId();

	/**
	 * 加载完毕
	 */
	void onLoadFinish();
	
}
