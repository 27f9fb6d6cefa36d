/*
 * Carries one dated row of member spending figures: total spend, member spend, member share and
 * per-table average. All of them are kept as strings exactly as supplied, with no arithmetic or
 * validation here.
 */
package com.peldadex.manager.bean.statistic.member;

import java.io.Serializable;

/**
 * 会员消费情况
 */
public class ShopMemberConsumeSituation implements Serializable {

	/** 日期 */
	private String date;

	/** 总消费 */
	private String amount;

	/** 会员消费 */
	private String memberCost;

	/** 会员消费占比 */
	private String percentage;

	/** 桌均消费 */
	private String average;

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

	public String getMemberCost() {
		return memberCost;
	}

	public void setMemberCost(String memberCost) {
		this.memberCost = memberCost;
	}

	public String getPercentage() {
		return percentage;
	}

	/**
	 * The share is stored as given; nothing here checks it against memberCost divided by amount.
	 */
	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
	}

}
