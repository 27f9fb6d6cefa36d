/*
 * Declares the add-article search screen. It exposes its result adapter and the store id and
 * approval type that scope a search. searchComplete receives the matching article entities to
 * render.
 */
package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.myapprove.details.adapter.SelectAddArticleSearchResultAdapter;

import java.util.List;

/**
 * 选择出库商品搜索界面
 */
public interface ISelectAddArticleSearchView extends  IBaseView{

	/**
	 * 获取adapter
	 * @return
	 */
	SelectAddArticleSearchResultAdapter getAdapter();
	
	/**
	 *  搜索完成 渲染界面
	 * @param searchResultList
	 */
	void searchComplete(List<ArticleEntity> searchResultList);
	
	/**
	 * 获取门店id
	 * @return
	 */
	String getStoreId();

	int getApproveType();
}
