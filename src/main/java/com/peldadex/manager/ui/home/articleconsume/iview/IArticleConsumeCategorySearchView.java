/*
 * Contract for a category search view. Results arrive with an isSearch flag, the view supplies the
 * shop id, time and search key, and sort states arrive as ints.
 */
package com.peldadex.manager.ui.home.articleconsume.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;

import java.util.List;

public interface IArticleConsumeCategorySearchView extends ILoadDataBaseView {

	public void renderCategories(List<ArticleConsumeCategory> categories, boolean isSearch);

	public String getShopId();

	public AccountTime getAccountTime();

	public String getSearchKey();

	public void setSortView(int amountSort, int percentSort);

}
