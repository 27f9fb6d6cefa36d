/*
 * Contract of the grid screen. Its presenter pushes category tabs first and then section data for
 * each chosen category, and signals when loading finishes or fails. In the other direction, the
 * presenter pulls the user's current picks and the parameters for the search page.
 */
package com.peldadex.manager.ui.home.settingaddarticle.iview;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.bean.statistic.ArticleSettingAddArticleInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleEntity;

import java.util.List;

public interface IArticleSettingAddArticleView extends IBaseArticleSettingAddArticleView {

	public void onLoadCategoryInfo(List<ArticleCategory> categoryList);

	public void onLoadArticleInfo(List<SectionArticleInfo<ArticleEntity>> sectionList);

	public void onLoadFinish();

	public String getRequestUrl();

	public void onLoadError(NetWorkError error);

	/**
	 * clickSearch adds these picks to the ids passed to search, and isModifyed treats a non-empty
	 * list as a change.
	 */
	public List<ArticleSettingAddArticleInfo> getSelectArticleList();

	public String getSearchRequestUrl();

	public String getSearchTitle();
	
	public int getFromType();

}
