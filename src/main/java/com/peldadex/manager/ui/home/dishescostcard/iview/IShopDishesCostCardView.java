/*
 * Contract for the shop cost card screen. It exposes the shop with its id and name, and receives
 * the shop's dish categories, a load-finished signal or a network error.
 */
package com.peldadex.manager.ui.home.dishescostcard.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.dishescostcard.DishesCategory;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IShopDishesCostCardView extends IBaseView{

	Shop getShop();
	
	String getShopId();
	
	String getShopName();
	
	void onLoadFinish();
	
	void onLoadCategoryInfoComplete(List<DishesCategory> list);
	
	void onLoadError(NetWorkError error);
	
}
