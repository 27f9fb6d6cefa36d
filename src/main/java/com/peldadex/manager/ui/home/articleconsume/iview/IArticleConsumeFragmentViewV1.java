/*
 * Variant of the category article contract. It renders articles instead of children, adds
 * setCategoryView for showing one category, and extends IBaseView with an isActive check.
 */
package com.peldadex.manager.ui.home.articleconsume.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeArticle;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeColumn;

import java.util.List;

/**
 * 大类菜品消耗统计
 */
public interface IArticleConsumeFragmentViewV1 extends IBaseView {

	public void renderArticleList(List<ArticleConsumeArticle> articles, List<ArticleConsumeColumn> columns);

	public void setCategoryView(ArticleConsumeCategory category);

	public String getShopId();

	public String getArticleCategoryId();

	public boolean isActive();
}
