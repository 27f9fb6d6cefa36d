/*
 * Extends Shop with per-shop income figures held as strings: estimated and current income, plus
 * daily and monthly achievement percentages. Values come in through the setters, and formatData
 * then rewrites all four in place via StringUtils.getPrettyNumber. The getters return the
 * rewritten text only after it has run.
 */
package com.peldadex.manager.bean.statistic.income.estimate;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.utils.StringUtils;

public class IncomeEstimateShop extends Shop {
	
	private String estimateIncome;
	private String currentIncome;
	private String dailyPercent; //日达成率
	private String monthPercent; //月达成率
	
	public String getEstimateIncome() {
		return estimateIncome;
	}
	public void setEstimateIncome(String estimateIncome) {
		this.estimateIncome = estimateIncome;
	}
	public String getCurrentIncome() {
		return currentIncome;
	}
	public void setCurrentIncome(String currentIncome) {
		this.currentIncome = currentIncome;
	}
	public String getDailyPercent() {
		return dailyPercent;
	}
	public void setDailyPercent(String dailyPercent) {
		this.dailyPercent = dailyPercent;
	}
	public String getMonthPercent() {
		return monthPercent;
	}
	public void setMonthPercent(String monthPercent) {
		this.monthPercent = monthPercent;
	}
	
	/**
	 * Unlike IncomeEstimateItem.formatData, this also sends both percentage fields through
	 * getPrettyNumber, so percentages get the same treatment as amounts.
	 */
	public void formatData() {
		estimateIncome = StringUtils.getPrettyNumber(estimateIncome);
		currentIncome = StringUtils.getPrettyNumber(currentIncome);
		dailyPercent = StringUtils.getPrettyNumber(dailyPercent);
		monthPercent = StringUtils.getPrettyNumber(monthPercent);
	}
	
	

}
