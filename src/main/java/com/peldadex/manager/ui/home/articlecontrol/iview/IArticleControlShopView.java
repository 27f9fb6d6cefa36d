/*
 * Contract for the shop article control screen: it renders article rows with their column
 * definitions, shows load errors with a flag saying whether paging failed, accepts the account
 * time choices, and supplies the start and end times and the shop id for queries.
 */
package com.peldadex.manager.ui.home.articlecontrol.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.report.CashierArticleColumn;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articlecontrol.CashierArticle;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

/**
 * 门店物料控制视图
 */
public interface IArticleControlShopView extends ILoadDataBaseView {
	/**
	 * Takes rows first and column definitions second, the same order as
	 * ArticleControlPanelAdapter.setDatas.
	 */
	void renderData(List<CashierArticle> rowList, List<CashierArticleColumn> resultList);
	void onLoadError(NetWorkError netWorkError, boolean isLoadMore);
	void setTimeList(List<AccountTime> timeList);
	
	AccountTime getStartAccountTime();
	AccountTime getEndAccountTime();
	String getShopId();
}
