/*
 * Contract for one category page of the add-inventory picker: the presenter reads category,
 * approve type and shop, returns sectioned articles via loadComplete, and can reach the adapter
 * directly.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.AddInventoryArticleAdapter;

import java.util.List;

public interface IAddInventoryArticleFragmentView extends IBaseView {

	void loadComplete(List<SectionArticleInfo<ArticleEntity>> sectionArticleInfoList);

	String getArticleCategoryId();

	int getApproveType();

	String getShopId();

	AddInventoryArticleAdapter getAdapter();

}
