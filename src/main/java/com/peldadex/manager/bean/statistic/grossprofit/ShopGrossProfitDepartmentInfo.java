/*
 * Holds gross-profit figures for one department: name, income, ingredient cost, gross profit
 * amount and gross profit rate, all as strings. The gross profit and its rate are stored as given
 * rather than computed from income and cost. formatData turns the three money fields into display
 * form.
 */
package com.peldadex.manager.bean.statistic.grossprofit;

import com.peldadex.manager.utils.StringUtils;

import java.io.Serializable;

/**
 * 部门毛利
 */
public class ShopGrossProfitDepartmentInfo implements Serializable {

	/** 部门名称 */
	private String name;

	/** 营收 */
	private String income;

	/** 原料成本 */
	private String cost;

	/** 毛利 */
	private String grossProfitAmount;

	/** 毛利率 */
	private String grossProfitPercent;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public void setGrossProfitPercent(String grossProfitPercent) {
		this.grossProfitPercent = grossProfitPercent;
	}

	/**
	 * 格式化金额
	 */
	public void formatData() {
		// Each of income, cost and gross profit amount is overwritten with its formatted text, one
		// after another and independently; name and the profit rate are left unchanged.
		income = StringUtils.getFormatStatisticAmountString(income);
		cost = StringUtils.getFormatStatisticAmountString(cost);
		grossProfitAmount = StringUtils.getFormatStatisticAmountString(grossProfitAmount);
	}

}
