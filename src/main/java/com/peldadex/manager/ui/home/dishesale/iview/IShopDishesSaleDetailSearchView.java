/*
 * View contract for searching the dishes of a shop's sales detail by keyword.
 */
package com.peldadex.manager.ui.home.dishesale.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.dishessale.ShopSaleDishesInfo;

import java.util.Date;
import java.util.List;

public interface IShopDishesSaleDetailSearchView extends IBaseView {

	public String getShopId();

	public String getShopName();

	public Date getBundleStartDate();

	public Date getBundleEndDate();

	public String getSearchWord();

	/**
	 * ShopDishesSaleDetailSearchPresenter passes null when the search word is empty; otherwise the
	 * result arrives on the main thread.
	 */
	public void searchComplete(List<ShopSaleDishesInfo> dishesList);
}
