/*
 * Contract implemented by `ShopDiffAmountFragment`: it supplies the selector's date range and
 * receives the category list for its tabs, or a permission denial.
 */
package com.peldadex.manager.ui.home.purchaseamount.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleCategoryInfo;

import java.util.Date;
import java.util.List;

public interface IShopDiffAmountView extends ILoadDataBaseView {


	Date getStartDate();

	Date getEndDate();

	void onLoadCategoryList(List<PurchaseAmountArticleCategoryInfo> categoryInfoList);

	void onPermissionDenied();


}
