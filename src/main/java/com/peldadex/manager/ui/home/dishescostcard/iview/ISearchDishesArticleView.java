/*
 * Screen contract for article search. It supplies the search key and shop id, and receives results
 * with a flag that tells a real search from a cleared key.
 */
package com.peldadex.manager.ui.home.dishescostcard.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishesArticle;

import java.util.List;

public interface ISearchDishesArticleView extends ILoadDataBaseView{

	String getSearchKey();
	
	String getShopId();
	
	void renderData(List<CostCardDishesArticle> data, boolean isSearched);
	
}
