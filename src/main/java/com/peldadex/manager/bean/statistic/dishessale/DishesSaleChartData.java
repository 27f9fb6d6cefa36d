/*
 * Holds one point of the dish sales gross-profit chart, a date and an amount, and exposes them to
 * IMonthCompareLineChartData through getXValue and getYValue.
 */
package com.peldadex.manager.bean.statistic.dishessale;

import com.peldadex.manager.bean.statistic.IMonthCompareLineChartData;

import java.io.Serializable;

/**
 * 菜品销售毛利图表的一个点
 */
public class DishesSaleChartData implements Serializable, IMonthCompareLineChartData {

	/** 日期 */
	private String date;

	/** 毛利金额 */
	private String amount;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * Returns the date string unchanged for use as the x value.
	 */
	@Override
	public String getXValue() {
		return date;
	}

	/**
	 * Returns the raw amount string unchanged as the y value; this class applies no formatting to
	 * it.
	 */
	@Override
	public String getYValue() {
		return amount;
	}

}
