/*
 * Holds one row of a member consumption-frequency list: a label, an amount and a count, all plain
 * strings that are stored and returned unchanged.
 */
package com.peldadex.manager.bean.statistic.member;

import java.io.Serializable;

/**
 * 会员消费频次
 */
public class ShopMemberConsumptionFrequencyListModel implements Serializable {

	/** 名称 */
	private String name;

	/** 金额 */
	private String amount;

	/** 次数 */
	private String count;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
