/*
 * Contract for one shop's category on a single day: the view supplies shop and category ids, names
 * and the date, and receives article rows and a formatted total.
 */
package com.peldadex.manager.ui.home.purchaseamount.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.ShopDailyCategoryArticleInfo;

import java.util.Date;
import java.util.List;

public interface IPurchaseAmountShopCategoryDailyDetailView extends ILoadDataBaseView {

	String getShopId();
	
	String getCategoryId();
	
	String getShopName();
	
	String getCategoryName();
	
	Date getSelectedDate();

	void setShopCategoryDailyDetailArticleInfo(List<ShopDailyCategoryArticleInfo> list);

	void setCategoryAmountTotal(String found_amount_format);
}
