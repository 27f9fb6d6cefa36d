/*
 * One month's stock value for the monthly comparison chart, exposed through
 * IMonthCompareBarChartData.
 */
package com.peldadex.manager.bean.statistic.stockview;

import com.peldadex.manager.bean.statistic.IMonthCompareBarChartData;

import java.io.Serializable;

/**
 * 库存金额的月度对比
 */
public class StockViewMonthCompareSurplusInfo implements Serializable, IMonthCompareBarChartData {

	/** 月份 */
	private String time;

	/** 库存金额 */
	private String amount;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * The month string is the x value and the stock amount is the y value, both returned as
	 * stored.
	 */
	@Override
	public String getXValue() {
		return time;
	}

	@Override
	public String getYValue() {
		return amount;
	}

}
