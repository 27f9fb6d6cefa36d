/*
 * Purchase total for one category: id, name, amount and share percent, all as strings, so any
 * arithmetic or sorting has to parse them first.
 */
package com.peldadex.manager.bean.statistic;

import java.io.Serializable;

/**
 * 分类的采购金额
 */
public class CategoryCost implements Serializable {

	/** 分类id */
	private String id;

	/** 分类名称 */
	private String name;

	/** 采购金额 */
	private String amount;

	/** 占比 */
	private String percent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

}
