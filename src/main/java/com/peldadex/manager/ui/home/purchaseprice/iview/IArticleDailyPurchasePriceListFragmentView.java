/*
 * Contract between the daily list fragment and its presenter: the fragment supplies article type,
 * shop, date and current sort, and receives the loaded rows.
 */
package com.peldadex.manager.ui.home.purchaseprice.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.storage.db.entity.ArticleDayPurchasePriceEntity;
import com.peldadex.manager.ui.home.purchaseprice.view.ArticleDailyPurchasePriceListSortTitleView;

import java.util.Comparator;
import java.util.List;

public interface IArticleDailyPurchasePriceListFragmentView extends IBaseView {
	public String getArticleTypeId();

	public String getShopId();

	public String getDate();

	/**
	 * In the fragment shown, a null or empty list shows the empty message.
	 */
	public void loadComplete(List<ArticleDayPurchasePriceEntity> articleInfoList);

	/** 获取排序类型 */
	public ArticleDailyPurchasePriceListSortTitleView.DailySortType getSortType();

	/** 获取排序方式 */
	public Comparator<ArticleDayPurchasePriceEntity> getSortComparator();
}
