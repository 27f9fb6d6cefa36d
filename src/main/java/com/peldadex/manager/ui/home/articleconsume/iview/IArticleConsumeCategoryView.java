/*
 * Contract that CategoryFragment fulfils. The presenter pushes categories, footer total strings,
 * the time list with its selection and sort states, and pulls the shop id and the selected time.
 */
package com.peldadex.manager.ui.home.articleconsume.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;

import java.util.List;

public interface IArticleConsumeCategoryView extends ILoadDataBaseView {

	public void renderCategories(List<ArticleConsumeCategory> categories);

	public void fillFooterView(String consumeAmount, String incomeAmount, String consumePercent);

	public String getShopId();

	public AccountTime getAccountTime();

	public void setTimeListView(List<AccountTime> times, AccountTime selectTime);

	public void setSortView(int amountSort, int percentSort);

}
