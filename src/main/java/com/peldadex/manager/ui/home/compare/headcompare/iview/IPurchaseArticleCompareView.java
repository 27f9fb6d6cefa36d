/*
 * Contract for the purchase article comparison screen: it supplies shop and date range for the
 * request and receives the category list to show.
 */
package com.peldadex.manager.ui.home.compare.headcompare.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.SelectedArticleCategory;

import java.util.Date;
import java.util.List;

public interface IPurchaseArticleCompareView extends ILoadDataBaseView{
	void renderCategories(List<SelectedArticleCategory> list);
	Date getStartDate();
	Date getEndDate();
	String getShopId();
}
