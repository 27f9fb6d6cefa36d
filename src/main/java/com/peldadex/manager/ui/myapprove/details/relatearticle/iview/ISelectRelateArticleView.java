package com.peldadex.manager.ui.myapprove.details.relatearticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.approve.ArticleInfo;

import java.util.List;

/**
 * Article search page; the presenter passes null lists when the key is empty, a request fails or
 * no page remains.
 */
public interface ISelectRelateArticleView extends IBaseView {

	/**
	 * 获取门店id
	 * 
	 * @return
	 */
	String getShopId();

	/**
	 * 获取搜索关键字
	 * 
	 * @return
	 */
	String getSearchKey();

	/**
	 * 搜索完成
	 * 
	 * @param resultList
	 */
	void onSearchResult(List<ArticleInfo> resultList);

	/**
	 * 加载更多搜索完成
	 * 
	 * @param resultList
	 */
	void onSearchMoreResult(List<ArticleInfo> resultList);

	/**
	 * 展示创建按钮
	 * 
	 * @return
	 */
	boolean isShowCreate();

}
