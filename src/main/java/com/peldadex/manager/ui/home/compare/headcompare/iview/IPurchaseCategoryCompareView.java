/*
 * Contract for the purchase category comparison screen: it supplies shop, shop name and date
 * range, and receives the per-category comparison rows.
 */
package com.peldadex.manager.ui.home.compare.headcompare.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.compare.PurchaseCategoryCompareInfo;

import java.util.Date;
import java.util.List;

public interface IPurchaseCategoryCompareView extends ILoadDataBaseView{
	Date getStartDate();
	Date getEndDate();
	String getShopId();
	String getShopName();
	void renderData(List<PurchaseCategoryCompareInfo> dataList);
}
