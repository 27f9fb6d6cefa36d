/*
 * Describes one item a shop category bought on a given day: name, count, unit name, unit price and
 * amount, all held as display strings. Nothing here parses or checks these values.
 */
package com.peldadex.manager.bean.statistic;

import java.io.Serializable;

/**
 * 门店分类某日采购的物品
 */
public class ShopDailyCategoryArticleInfo implements Serializable {

	/** 物品名称 */
	private String name;

	/** 数量 */
	private String count;

	/** 单位名称 */
	private String unitName;

	/** 单价 */
	private String price;

	/** 金额 */
	private String amount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	/**
	 * Amount is stored independently of count and price; this class never multiplies them, so a
	 * mismatch passes through unchanged.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

}
