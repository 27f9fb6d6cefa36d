/*
 * Monthly income estimate for one day: the inherited setting fields plus a yyyyMMdd date string
 * and an estimated income.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.utils.StringUtils;

public class LaunchMonthIncomeEstimateInfo extends LaunchMonthIncomeEstimateSettingInfo
{
	/**
	 * 当前日期 格式化日期：yyyyMMdd 例如：20160118
	 */
	private String estimateDate;
	/**
	 * 当前预估营业额
	 */
	private String estimateIncome;

	public String getEstimateDate() {
		return estimateDate;
	}

	public void setEstimateDate(String estimateDate) {
		this.estimateDate = estimateDate;
	}

	public String getEstimateIncome() {
		return estimateIncome;
	}

	public void setEstimateIncome(String estimateIncome) {
		this.estimateIncome = estimateIncome;
	}

	/**
	 * Runs the parent formatting first, then overwrites estimateIncome with the result of
	 * StringUtils.getFormatMyLaunchedAmountString; the raw value is not kept.
	 */
	@Override
	public void formateData() {
		super.formateData();
		setEstimateIncome(StringUtils.getFormatMyLaunchedAmountString(estimateIncome));
	}
}
