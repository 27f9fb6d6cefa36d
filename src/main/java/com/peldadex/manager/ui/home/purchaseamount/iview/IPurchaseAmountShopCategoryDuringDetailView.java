/*
 * Contract for one shop's category over a date range: the view supplies the range, ids and names,
 * and receives the total, a first list of rows, and further rows through
 * `setMoreShopDuringDetailPurchaseAmountInfo`.
 */
package com.peldadex.manager.ui.home.purchaseamount.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.ShopDetailCategoryArticleInfo;

import java.util.Date;
import java.util.List;

public interface IPurchaseAmountShopCategoryDuringDetailView extends ILoadDataBaseView {

	Date getStartDate();
	
	Date getEndDate();

	String getShopId();
	
	String getCategoryId();
	
	String getShopName();
	
	String getCategoryName();
	
	void setCategoryAmountTotal(String amountTotal) ;

	void setShopDuringDetailPurchaseAmountInfo(List<ShopDetailCategoryArticleInfo> list);

	void setMoreShopDuringDetailPurchaseAmountInfo(List<ShopDetailCategoryArticleInfo> list);
}
