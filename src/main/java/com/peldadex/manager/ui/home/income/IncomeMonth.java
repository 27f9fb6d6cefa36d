/*
 * A serializable bean for one month of operating income that also feeds a month comparison line
 * chart. getXValue returns the month text and getYValue returns the amount text, both unparsed.
 */
package com.peldadex.manager.ui.home.income;

import com.peldadex.manager.bean.statistic.IMonthCompareLineChartData;

import java.io.Serializable;

/**
 * 营业收入的月度对比：一个月份及其收入
 */
public class IncomeMonth implements Serializable, IMonthCompareLineChartData {

	/** 月份 */
	private String date;

	/** 营业收入 */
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

	@Override
	public String getXValue() {
		return date;
	}

	/** 折线图显示营业收入 */
	@Override
	public String getYValue() {
		return amount;
	}

}
