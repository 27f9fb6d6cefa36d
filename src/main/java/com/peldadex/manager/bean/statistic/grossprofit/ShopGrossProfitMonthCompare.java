/*
 * Holds one month of the gross-profit comparison: month, income, ingredient cost, gross profit
 * amount and gross profit rate, all as strings. Through IMonthCompareLineChartData it supplies the
 * month as the x value and the gross profit amount as the y value. The class has no formatting
 * step, so the chart receives the strings exactly as stored.
 */
package com.peldadex.manager.bean.statistic.grossprofit;

import com.peldadex.manager.bean.statistic.IMonthCompareLineChartData;

import java.io.Serializable;

/**
 * 毛利的月度对比
 */
public class ShopGrossProfitMonthCompare implements Serializable, IMonthCompareLineChartData {

	/** 月份 */
	private String time;

	/** 营收 */
	private String income;

	/** 原料成本 */
	private String cost;

	/** 毛利 */
	private String grossProfitAmount;

	/** 毛利率 */
	private String grossProfitPercent;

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

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getGrossProfitAmount() {
		return grossProfitAmount;
	}

	public void setGrossProfitAmount(String grossProfitAmount) {
		this.grossProfitAmount = grossProfitAmount;
	}

	public String getGrossProfitPercent() {
		return grossProfitPercent;
	}

	/**
	 * The rate is stored as given; it is not derived from income and cost here.
	 */
	public void setGrossProfitPercent(String grossProfitPercent) {
		this.grossProfitPercent = grossProfitPercent;
	}

	/**
	 * Returns time unchanged as the x value.
	 */
	@Override
	public String getXValue() {
		return time;
	}

	/** 折线图显示毛利 */
	@Override
	public String getYValue() {
		// Returns the raw stored string with no formatting or parsing.
		return grossProfitAmount;
	}

}
