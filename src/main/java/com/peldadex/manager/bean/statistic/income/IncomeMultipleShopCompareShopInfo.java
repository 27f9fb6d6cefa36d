/*
 * Holds one shop's data in a multi-shop income comparison: the shop name and its income amount,
 * both as strings.
 */
package com.peldadex.manager.bean.statistic.income;

import java.io.Serializable;

/**
 * 多门店收入对比中一个门店的数据
 */
public class IncomeMultipleShopCompareShopInfo implements Serializable {

	/** 门店名称 */
	private String name;

	/** 收入金额 */
	private String amount;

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

}
