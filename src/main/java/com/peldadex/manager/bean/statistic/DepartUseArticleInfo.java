/*
 * One item a department drew: name, specification, count, unit name, unit price and amount, all
 * stored as strings. Amount is a separate field rather than computed from count and price, so the
 * class reports whatever value it was given; for example, count 3 and price 2 need not come with
 * amount 6.
 */
package com.peldadex.manager.bean.statistic;

import java.io.Serializable;

/**
 * 部门领用的物品
 */
public class DepartUseArticleInfo implements Serializable {

	/** 物品名称 */
	private String name;

	/** 规格 */
	private String specification;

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

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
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

}
