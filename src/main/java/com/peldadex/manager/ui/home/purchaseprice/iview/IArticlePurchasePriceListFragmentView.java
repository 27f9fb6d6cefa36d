/*
 * Contract for the article purchase price list fragment: it supplies article type, store and the
 * current sort, and receives the loaded price list.
 */
package com.peldadex.manager.ui.home.purchaseprice.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.storage.db.entity.ArticlePurchasePriceEntity;
import com.peldadex.manager.ui.home.purchaseprice.view.ArticlePurchasePriceListSortTitleView;

import java.util.Comparator;
import java.util.List;

public interface IArticlePurchasePriceListFragmentView extends IBaseView {
	public String getArticleTypeId();

	public String getStoreId();

	/**
	 * In the fragment shown, a null or empty list hides the sort bar.
	 */
	public void loadComplete(
			List<ArticlePurchasePriceEntity> articlePurchasePriceList);

	/** 获取排序类型 */
	public ArticlePurchasePriceListSortTitleView.SortType getSortType();

	/** 获取排序方式 */
	public Comparator<ArticlePurchasePriceEntity> getComparator();
}
