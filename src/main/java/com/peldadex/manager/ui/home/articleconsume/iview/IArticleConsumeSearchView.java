/*
 * Contract for the article search view. Rows come with their columns and an isLoadMore flag, and
 * the view supplies the shop id, the time and the search key.
 */
package com.peldadex.manager.ui.home.articleconsume.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeArticle;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeColumn;

import java.util.List;

/**
 * 菜品消耗统计 (搜索界面)
 */
public interface IArticleConsumeSearchView extends ILoadDataBaseView {

	public void renderArticleList(List<ArticleConsumeArticle> articles, List<ArticleConsumeColumn> columns,
			boolean isLoadMore);

	public String getShopId();

	public AccountTime getAccountTime();

	public String getSearchKey();

}
