/*
 * Screen contract for adding or editing a dish cost card. The presenter reads the shop id, mode
 * type, auto-deduct flag and articles from it, and passes the loaded detail back to it.
 */
package com.peldadex.manager.ui.home.dishescostcard.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishes;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishesArticle;

import java.util.List;

public interface IAddEditDishesCostCardView extends ILoadDataBaseView{

	void renderData(CostCardDishes data);

	String getShopId();
	
	int getType();
	
	boolean isAutoDeductStock();
	
	List<CostCardDishesArticle> getArticles();
}
