/*
 * Contract for the shop level view. It renders categories, takes the time list with its selection,
 * and supplies the shop id, the time and an int filter id.
 */
package com.peldadex.manager.ui.home.articleconsume.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;

import java.util.List;

/**
 * 菜品消耗统计 (门店界面)
 */
public interface IArticleConsumeShopView extends ILoadDataBaseView {

	public void renderCategories(List<ArticleConsumeCategory> categories);

	public String getShopId();

	public AccountTime getAccountTime();

	public void setTimeListView(List<AccountTime> times, AccountTime selectTime);

	public int getFilterId();

}
