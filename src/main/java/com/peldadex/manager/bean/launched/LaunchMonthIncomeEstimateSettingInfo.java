/*
 * One day's turnover estimate, holding a date and an income amount as strings.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.utils.StringUtils;

import java.io.Serializable;

/**
 * 每日营业额预估设置
 */
public class LaunchMonthIncomeEstimateSettingInfo implements Serializable {

	/** 日期 */
	private String date;

	/** 预估营业额 */
	private String income;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	/**
	 * 格式化金额
	 */
	public void formateData() {
		// Rewrites income in place using the launched-amount formatter, the same one
		// ReimburseOrder applies to its amounts. Callers must use the name formateData.
		income = StringUtils.getFormatMyLaunchedAmountString(income);
	}

}
