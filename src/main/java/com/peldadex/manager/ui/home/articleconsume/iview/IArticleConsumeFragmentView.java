/*
 * Contract for a view that renders article children with column definitions for one category id.
 * It extends IBaseView rather than ILoadDataBaseView and also exposes isActive.
 */
package com.peldadex.manager.ui.home.articleconsume.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeChild;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeColumn;

import java.util.List;

/**
 * 大类菜品消耗统计
 */
public interface IArticleConsumeFragmentView extends IBaseView {

	public void renderArticleList(List<ArticleConsumeChild> children, List<ArticleConsumeColumn> columns);

	public String getShopId();

	public String getArticleCategoryId();

	public boolean isActive();
}
