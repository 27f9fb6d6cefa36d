/*
 * Contract for a shop category screen that supplies its date range and renders the per-category
 * amount list, or handles a permission denial.
 */
package com.peldadex.manager.ui.home.purchaseamount.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.ShopCategoryPurchaseAmountList;

import java.util.Date;

public interface IShopCategoryView extends ILoadDataBaseView {

	Date getStartDate();

	Date getEndDate();

	void renderData(ShopCategoryPurchaseAmountList data);

	void onPermissionDenied();
}
