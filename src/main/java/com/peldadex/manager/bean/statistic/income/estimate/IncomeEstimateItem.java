/*
 * Holds one dated row of income figures as strings: an estimated amount, an actual amount and a
 * completion percentage. Each figure has a public field plus a getter and setter. formatData
 * rewrites the two income strings in place through StringUtils.getPrettyNumber, so values set
 * after it runs stay unformatted.
 */
package com.peldadex.manager.bean.statistic.income.estimate;

import com.peldadex.manager.utils.StringUtils;

public class IncomeEstimateItem {
	
	public String date;
	public String estimateIncome; //预估营业额
	public String actualIncome; //实际营业额
	public String completePercent; //完成率
	
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEstimateIncome() {
		return estimateIncome;
	}

	public void setEstimateIncome(String estimateIncome) {
		this.estimateIncome = estimateIncome;
	}

	public String getActualIncome() {
		return actualIncome;
	}

	public void setActualIncome(String actualIncome) {
		this.actualIncome = actualIncome;
	}

	public String getCompletePercent() {
		return completePercent;
	}

	public void setCompletePercent(String completePercent) {
		this.completePercent = completePercent;
	}
	
	/**
	 * Leaves date and completePercent untouched. Calling it twice passes already rewritten strings
	 * back through getPrettyNumber.
	 */
	public void formatData() {
		estimateIncome = StringUtils.getPrettyNumber(estimateIncome);
		actualIncome = StringUtils.getPrettyNumber(actualIncome);
	}

}
