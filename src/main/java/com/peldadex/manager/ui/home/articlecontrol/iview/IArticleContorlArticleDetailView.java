/*
 * Contract for the article detail screen, which receives the first page, more pages or a network
 * error of dish figures, and supplies the query inputs: account times, shop id, the selected
 * article and the list sort type.
 */
package com.peldadex.manager.ui.home.articlecontrol.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articlecontrol.ArticleDishesInfo;
import com.peldadex.manager.bean.statistic.articlecontrol.CashierArticle;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IArticleContorlArticleDetailView extends IBaseView{
	
	/**
	 * Called with the first page of results; onLoadMoreData is called with later pages.
	 */
	void onLoadData(List<ArticleDishesInfo> articleDishesInfos);
	void onLoadError(NetWorkError error);
	void onLoadMoreData(List<ArticleDishesInfo> articleDishesInfos);

	List<AccountTime> getAccountTimeList();
	AccountTime getStartAccountTime();
	AccountTime getEndAccountTime();
	String getShopId();
	CashierArticle getArticleInfo();
	int getListSortType();
}
