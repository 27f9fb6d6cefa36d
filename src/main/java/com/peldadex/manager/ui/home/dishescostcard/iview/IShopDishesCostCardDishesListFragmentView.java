/*
 * Contract for a category dish-list fragment. It supplies shop and category ids, receives first
 * and further pages, and gets errors tagged with whether a load-more failed.
 */
package com.peldadex.manager.ui.home.dishescostcard.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishes;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IShopDishesCostCardDishesListFragmentView extends IBaseView{
	
	String getShopId();
	
	String getCategoryId();
	
	void onLoadFinish();
	
	void loadComplete(List<CostCardDishes> list);
	
	void loadMoreComplete(List<CostCardDishes> list);
	
	void onLoadError(NetWorkError error,boolean isLoadMore);
	
}
