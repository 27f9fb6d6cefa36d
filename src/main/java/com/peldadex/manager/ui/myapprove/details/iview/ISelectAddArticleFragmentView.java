/*
 * Declares one category page of the add-article picker. It supplies the shop id, category id and
 * approval type that scope the article query. loadComplete receives the articles grouped into
 * sections for display.
 */
package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.myapprove.details.adapter.SelectAddArticleFragmentAdapter;

import java.util.List;

public interface ISelectAddArticleFragmentView extends IBaseView {

	SelectAddArticleFragmentAdapter getAdapter();
	
	/**
	 * 门店id
	 * @return
	 */
	String getShopId();
	
	/**
	 * 返回大类id
	 * @return
	 */
	String getArticleCategoryId();
	
	int getApproveType();
	
	/**
	 *  加载完成  界面渲染
	 * @param selectAddArticleFragmentList
	 */
	void loadComplete(List<SectionArticleInfo<ArticleEntity>> selectAddArticleFragmentList);
}
