/*
 * View contract for the per-shop dish-sales list over a date range.
 */
package com.peldadex.manager.ui.home.dishesale.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.ShopPurchaseAmountList;

import java.util.Date;

/**
 * 菜品销量列表
 * 
 */
public interface IShopListDishesSaleView extends ILoadDataBaseView {

	public Date getStartDate();

	public Date getEndDate();

	/**
	 * Called by ShopListDishesSalePresenter only when the list has more than one shop, after the
	 * list is sorted.
	 */
	public void renderIncomeData(ShopPurchaseAmountList data);

}
