/*
 * Contract for direct leave-store article search: supplies approve type and store, receives
 * matching ArticleEntity results, and exposes the result adapter to the presenter.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.SelectDirectLeaveStoreArticleSearchResultAdapter;

import java.util.List;

public interface ISelectDirectLeaveStoreArticleSearchView extends IBaseView {

	int getApproveType();

	String getStoreId();

	void searchComplete(List<ArticleEntity> articleList);

	SelectDirectLeaveStoreArticleSearchResultAdapter getAdapter();

}
