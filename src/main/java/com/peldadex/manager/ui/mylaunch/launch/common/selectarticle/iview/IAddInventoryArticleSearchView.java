/*
 * Contract for the add-inventory article search screen: the presenter reads approve type and
 * store, returns matching ArticleEntity results via searchComplete, and can reach the result
 * adapter.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.AddInventoryArticleSearchResultAdapter;

import java.util.List;

public interface IAddInventoryArticleSearchView extends IBaseView {

	int getApproveType();

	String getStoreId();

	void searchComplete(List<ArticleEntity> articleList);

	AddInventoryArticleSearchResultAdapter getAdapter();

}
