/*
 * View contract for the shop dish-sales detail screen, which shows categories and a filtered,
 * sorted dish list together with the current category's amounts.
 */
package com.peldadex.manager.ui.home.dishesale.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.dishessale.ShopSaleCategoryInfo;
import com.peldadex.manager.bean.statistic.dishessale.ShopSaleDishesInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.dishesale.view.ShopDishesSaleDetailListFilterView;

import java.util.Date;
import java.util.List;

public interface IShopDishesSaleDetailView extends IBaseView {

	public String getShopId();

	public String getShopName();

	public Date getStartDate();

	public Date getEndDate();

	public Date getBundleStartDate();

	public Date getBundleEndDate();

	/**
	 * ShopDishesSaleDetailPresenter calls onLoadComplete before this, and only when the response
	 * has data.
	 */
	public void onLoadCategoryList(List<ShopSaleCategoryInfo> categoryList);

	/**
	 * Receives the dishes of the selected category, already sorted by the filter view's
	 * comparator, on the main thread.
	 */
	public void onLoadDishesList(List<ShopSaleDishesInfo> dishesList);

	public void onLoadComplete();

	public void onLoadError(NetWorkError error);

	/**
	 * The presenter reads the current category and the sort comparator from this filter view.
	 */
	public ShopDishesSaleDetailListFilterView getFilterView();

	/**
	 * The presenter passes the category's sale, discount and business amounts, in that order.
	 */
	public void setAmount(String amount, String discountAmount, String couponAmount);
}
