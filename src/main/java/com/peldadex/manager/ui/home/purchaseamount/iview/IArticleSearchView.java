/*
 * Callback for an article search screen, which receives the found articles and whether they are
 * filtered.
 */
package com.peldadex.manager.ui.home.purchaseamount.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;

import java.util.List;

public interface IArticleSearchView extends IBaseView{
	
	public void renderArticleList(List<PurchaseAmountArticleInfo> list, boolean isFilter);

}
