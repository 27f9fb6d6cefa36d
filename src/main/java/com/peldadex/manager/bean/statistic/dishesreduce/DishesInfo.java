/*
 * Describes a dish with its name, count, unit, unit price and amount, all kept as strings. None of
 * these fields are parsed or checked here.
 */
package com.peldadex.manager.bean.statistic.dishesreduce;

import java.io.Serializable;

/**
 * 菜品
 */
public class DishesInfo implements Serializable {

	/** 菜品名称 */
	private String name;

	/** 数量 */
	private String count;

	/** 单位 */
	private String unit;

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

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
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
	 * Amount is set separately from count and price, and this class never multiplies count by
	 * price to produce it.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

}
