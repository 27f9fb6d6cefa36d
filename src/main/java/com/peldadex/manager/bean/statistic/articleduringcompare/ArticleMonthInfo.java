/*
 * Holds one month's data in the item period comparison: the month, the amount, the income and
 * their ratio, all as strings. The ratio is stored as given and is not computed from amount and
 * income here.
 */
package com.peldadex.manager.bean.statistic.articleduringcompare;

import java.io.Serializable;

/**
 * 物品期间对比中每月的数据
 */
public class ArticleMonthInfo implements Serializable {

	/** 月份 */
	private String date;

	/** 金额 */
	private String amount;

	/** 收入 */
	private String income;

	/** 占比 */
	private String ratio;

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

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

}
