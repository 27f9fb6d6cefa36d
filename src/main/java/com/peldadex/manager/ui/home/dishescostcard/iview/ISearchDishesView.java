/*
 * Screen contract for dish search. It supplies the shop id and search key, and receives a first
 * page of results, further pages to append, and whether more can load.
 */
package com.peldadex.manager.ui.home.dishescostcard.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishes;

import java.util.List;

public interface ISearchDishesView extends ILoadDataBaseView{
	
	void renderData(List<CostCardDishes> data, boolean isSearched);
	
	void addMoreDishesList(List<CostCardDishes> data);

	String getShopId();
	
	String getSearchKey();
	
	void setCanLoadMore(boolean isCanMore);
	
}
