/*
 * Contract for cost card search. It supplies the search word and shop id, toggles a loading state,
 * and receives first results separately from further pages.
 */
package com.peldadex.manager.ui.home.dishescostcard.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishes;

import java.util.List;

public interface IShopDishesCostCardSearchView extends IBaseView{
	
	void setLoading(boolean isLoading);
	
	String getSearchWord();
	
	String getShopId();
	
	void searchComplete(List<CostCardDishes> list);
	
	void searchMoreComplete(List<CostCardDishes> list);
	
}
