/*
 * Contract for store transfer article search: supplies store and approve type, receives matching
 * ArticleEntity results, and exposes the result adapter to the presenter.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.SelectStoreTransferArticleSearchResultAdapter;

import java.util.List;

public interface ISelectStoreTransferArticleSearchView extends IBaseView {

	String getStoreId();

	void searchComplete(List<ArticleEntity> articleList);

	SelectStoreTransferArticleSearchResultAdapter getAdapter();

	int getApproveType();

}
