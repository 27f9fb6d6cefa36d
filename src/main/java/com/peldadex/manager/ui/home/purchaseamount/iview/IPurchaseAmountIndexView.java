/*
 * Contract for the purchase amount index screen, which supplies a date range and receives the
 * per-shop amount list.
 */
package com.peldadex.manager.ui.home.purchaseamount.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.ShopPurchaseAmountList;

import java.util.Date;

public interface IPurchaseAmountIndexView extends ILoadDataBaseView {

	public Date getStartDate();

	public Date getEndDate();

	public void renderData(ShopPurchaseAmountList data);
}
