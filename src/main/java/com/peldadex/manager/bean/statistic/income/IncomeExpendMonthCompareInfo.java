/*
 * Holds one month of income and expense comparison data: the month, income, expense and profit as
 * strings. It implements both chart interfaces, giving the month as x, profit as the line chart's
 * y, and income and expense separately for the multi-bar chart. Profit is stored as given rather
 * than computed from income minus expense.
 */
package com.peldadex.manager.bean.statistic.income;

import com.peldadex.manager.bean.statistic.IMonthCompareLineChartData;
import com.peldadex.manager.bean.statistic.IMonthCompareMuitlBarChartData;

import java.io.Serializable;

/**
 * 收支的月度对比
 */
public class IncomeExpendMonthCompareInfo implements Serializable, IMonthCompareLineChartData, IMonthCompareMuitlBarChartData {

	/** 月份 */
	private String time;

	/** 收入 */
	private String income;

	/** 支出 */
	private String expend;

	/** 利润 */
	private String profit;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getExpend() {
		return expend;
	}

	public void setExpend(String expend) {
		this.expend = expend;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	@Override
	public String getXValue() {
		return time;
	}

	/** 折线图显示利润 */
	@Override
	public String getYValue() {
		return profit;
	}

	/**
	 * Passes the stored income string to the bar chart unchanged.
	 */
	@Override
	public String getYValueIncome() {
		return income;
	}

	/**
	 * Passes the stored expense string unchanged; this class does no sign or number handling.
	 */
	@Override
	public String getYValueExpend() {
		return expend;
	}

}
