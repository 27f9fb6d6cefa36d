/*
 * Contract that the shop income comparison presenter drives. The presenter reads the shop id and
 * the day range from the view, hands back rows, columns and mode, reports load errors, and pushes
 * account-period selections, a day reset and refresh requests.
 */
package com.peldadex.manager.ui.home.incomecompare.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.report.IncomeCompareColumn;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.income.compare.IncomeCompareItem;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Date;
import java.util.List;

public interface IIncomeCompareShopView extends ILoadDataBaseView{

	String getShopId();
	/**
	 * type is the presenter's mode, 1 for by-day and 2 for account period.
	 */
	void renderData(List<IncomeCompareItem> compareItems, List<IncomeCompareColumn> columns, int type);
	void onLoadError(NetWorkError error, boolean isRefresh);
	void showDuringAccountDate(AccountTime startAccountDate, AccountTime endAccountDate);
	void selectStartAccountDate(AccountTime accountTime);
	void selectEndAccountDate(AccountTime accountTime);
	void autoRefresh();
	Date getStartDate();
	Date getEndDate();
	void resetDay();
	
}
