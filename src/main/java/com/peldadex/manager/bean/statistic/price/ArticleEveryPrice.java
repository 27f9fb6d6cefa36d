/*
 * Records one purchase of an article: date, quantity with its unit name, unit price, amount and
 * whether it was a gift. Numbers are kept as strings, and nothing here computes amount from count
 * and price.
 */
package com.peldadex.manager.bean.statistic.price;

import java.io.Serializable;

/**
 * 物品每一次的采购价格
 */
public class ArticleEveryPrice implements Serializable {

	/** 采购日期 */
	private String date;

	/** 采购数量 */
	private String count;

	/** 单位名称 */
	private String unitName;

	/** 采购单价 */
	private String price;

	/** 采购金额 */
	private String amount;

	/** 是否赠品 */
	private boolean gift;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public boolean isGift() {
		return gift;
	}

	/**
	 * gift is false until set, so a record reads as a paid purchase unless setGift(true) is
	 * called.
	 */
	public void setGift(boolean gift) {
		this.gift = gift;
	}

}
