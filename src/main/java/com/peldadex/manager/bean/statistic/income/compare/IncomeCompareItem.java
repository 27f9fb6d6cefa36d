/*
 * Holds one row of the income comparison: the date, total income, purchase amount, consumption
 * amount, gross profit and gross profit rate, all as strings. Gross profit and its rate are stored
 * as given rather than derived from the other amounts. formatData turns the four money fields into
 * display form in place and leaves date and rate alone.
 */
package com.peldadex.manager.bean.statistic.income.compare;

import com.peldadex.manager.utils.StringUtils;

import java.io.Serializable;

/**
 * 收入对比的一行
 */
public class IncomeCompareItem implements Serializable {

	/** 日期 */
	private String date;

	/** 收入 */
	private String incomeTotal;

	/** 采购金额 */
	private String purchaseAmount;

	/** 消耗金额 */
	private String consumeAmount;

	/** 毛利 */
	private String profitAmount;

	/** 毛利率 */
	private String profitPercent;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getIncomeTotal() {
		return incomeTotal;
	}

	public void setIncomeTotal(String incomeTotal) {
		this.incomeTotal = incomeTotal;
	}

	public String getPurchaseAmount() {
		return purchaseAmount;
	}

	public void setPurchaseAmount(String purchaseAmount) {
		this.purchaseAmount = purchaseAmount;
	}

	public String getConsumeAmount() {
		return consumeAmount;
	}

	public void setConsumeAmount(String consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public String getProfitAmount() {
		return profitAmount;
	}

	public void setProfitAmount(String profitAmount) {
		this.profitAmount = profitAmount;
	}

	public String getProfitPercent() {
		return profitPercent;
	}

	/**
	 * The rate is stored as given and is not computed from income and profit here.
	 */
	public void setProfitPercent(String profitPercent) {
		this.profitPercent = profitPercent;
	}

	/**
	 * 格式化金额，毛利率不变
	 */
	public void formatData() {
		// The four money fields are each overwritten with their formatted text, one by one and
		// independently; date and profit rate keep their raw values.
		incomeTotal = StringUtils.getFormatStatisticAmountString(incomeTotal);
		purchaseAmount = StringUtils.getFormatStatisticAmountString(purchaseAmount);
		consumeAmount = StringUtils.getFormatStatisticAmountString(consumeAmount);
		profitAmount = StringUtils.getFormatStatisticAmountString(profitAmount);
	}

}
