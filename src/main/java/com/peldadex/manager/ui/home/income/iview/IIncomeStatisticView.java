/*
 * Contract for a single-day income statistics screen: it supplies the date to query, renders the
 * returned statistics and reacts when access is denied.
 */
package com.peldadex.manager.ui.home.income.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.response.statistic.IncomeStatisticResponse;

import java.util.Date;

public interface IIncomeStatisticView extends ILoadDataBaseView {

	/**
	 * 获取当前日期
	 * @return 日期
	 */
	public Date getCurrentData();
	
	/**
	 * 渲染
	 * @param data
	 */
	public void renderIncomeStatisticInfo(IncomeStatisticResponse.IncomeStatisticData data);

	/**
	 * 没有权限
	 */
	public void onPermissionDenied();

}
