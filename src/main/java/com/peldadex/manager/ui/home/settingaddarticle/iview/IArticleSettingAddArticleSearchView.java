/*
 * Contract the search screen fulfils for its presenter: it receives result lists, which are null
 * when the query was empty or the request failed, and it reports which entry point opened it.
 */
package com.peldadex.manager.ui.home.settingaddarticle.iview;

import com.peldadex.manager.bean.statistic.ArticleSettingAddArticleInfo;

import java.util.List;

public interface IArticleSettingAddArticleSearchView extends IBaseArticleSettingAddArticleView {

	public void searchComplete(List<ArticleSettingAddArticleInfo> articleList);
	
	public int getFromType();

}
