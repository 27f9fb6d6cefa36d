/*
 * Contract for a shop article screen with the same methods as `IPurchaseAmountDetailView`: it
 * supplies a date range and receives a total, a category list or a permission denial.
 */
package com.peldadex.manager.ui.home.purchaseamount.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleCategoryInfo;

import java.util.Date;
import java.util.List;

public interface IShopArticleView extends ILoadDataBaseView {

	Date getStartDate();

	Date getEndDate();

	void setTotalAmountView(String totalAmount);

	void onLoadCategoryList(List<PurchaseAmountArticleCategoryInfo> categoryInfoList);

	void onPermissionDenied();
}
