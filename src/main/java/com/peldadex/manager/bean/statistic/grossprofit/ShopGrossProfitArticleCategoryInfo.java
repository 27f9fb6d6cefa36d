/*
 * Holds one category within department gross profit: its name, cost and share, all stored as
 * strings with no calculation done here.
 */
package com.peldadex.manager.bean.statistic.grossprofit;

import java.io.Serializable;

/**
 * 部门毛利中的分类
 */
public class ShopGrossProfitArticleCategoryInfo implements Serializable {

	/** 分类名称 */
	private String name;

	/** 成本 */
	private String amount;

	/** 占比 */
	private String percent;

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

	/**
	 * The share is not computed from amount in this class; it is whatever value the caller stores.
	 */
	public void setPercent(String percent) {
		this.percent = percent;
	}

}
