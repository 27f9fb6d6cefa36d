/*
 * Holds one day's average purchase unit price for an article and exposes it as a bar chart point
 * through IMonthCompareBarChartData.
 */
package com.peldadex.manager.bean.statistic.price;

import com.peldadex.manager.bean.statistic.IMonthCompareBarChartData;

import java.io.Serializable;

/**
 * 物品每日的平均采购单价
 */
public class ArticleDailyAveragePrice implements Serializable, IMonthCompareBarChartData {

	/** 日期 */
	private String date;

	/** 当日平均采购单价 */
	private String averagePrice;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAveragePrice() {
		return averagePrice;
	}

	public void setAveragePrice(String averagePrice) {
		this.averagePrice = averagePrice;
	}

	/**
	 * For the chart, the date is the x value and the average price string is the y value, both
	 * returned as stored.
	 */
	@Override
	public String getXValue() {
		return date;
	}

	@Override
	public String getYValue() {
		return averagePrice;
	}

}
