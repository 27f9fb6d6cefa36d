/*
 * View contract for the monthly comparison screen. ShopIncomeExpendMonthComparePresenter reads the
 * shop id and the start and end periods to build its request. On success it calls
 * setIncomeExpendList and then onLoadFinish. On a network failure or a null data list it calls
 * onLoadError.
 */
package com.peldadex.manager.ui.home.incomeexpend.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.income.IncomeExpendMonthCompareInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.common.MonthCompareLineChartView;
import com.peldadex.manager.ui.home.common.MonthCompareMutilBarChartView;

import java.util.List;

public interface IShopIncomeExpendMonthCompareView extends IBaseView {

	/**
	 * 加载数据失败
	 */
	public void onLoadError(NetWorkError error);

	/**
	 * 加载完成
	 */
	public void onLoadFinish();

	public void setIncomeExpendList(List<IncomeExpendMonthCompareInfo> list);

	public MonthCompareMutilBarChartView getIncomeExpendChartView();

	public MonthCompareLineChartView getProfitChartView();
	
	public String getShopId();
	
	public String getShopName();
	
	public List<AccountTime> getAccountTimeList();
	
	/**
	 * Neither this nor getEndAccountTime may return null, because the presenter calls getId on
	 * both without a check.
	 */
	public AccountTime getStartAccountTime();
	
	public AccountTime getEndAccountTime();
}
