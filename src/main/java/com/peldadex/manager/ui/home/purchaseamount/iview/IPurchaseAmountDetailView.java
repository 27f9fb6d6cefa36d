/*
 * Contract for a purchase amount detail screen that supplies its date range and receives the
 * formatted total, the category list, or a permission denial.
 */
package com.peldadex.manager.ui.home.purchaseamount.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleCategoryInfo;

import java.util.Date;
import java.util.List;

public interface IPurchaseAmountDetailView extends ILoadDataBaseView {

	Date getStartDate();

	Date getEndDate();

	void setTotalAmountView(String totalAmount);

	void onLoadCategoryList(List<PurchaseAmountArticleCategoryInfo> categoryInfoList);

	void onPermissionDenied();
}
