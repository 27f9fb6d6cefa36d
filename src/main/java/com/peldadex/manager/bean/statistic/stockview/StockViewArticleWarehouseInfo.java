/*
 * Holds an article's stock in one warehouse for the stock view: the warehouse id and name, the
 * quantity, the low-stock warning threshold and the stock value, all as strings.
 */
package com.peldadex.manager.bean.statistic.stockview;

import java.io.Serializable;

/**
 * 物品在仓库的库存
 */
public class StockViewArticleWarehouseInfo implements Serializable {

	/** 仓库id，-1、-2为汇总行 */
	private String id;

	/** 仓库名称 */
	private String name;

	/** 库存数量 */
	private String surplus;

	/** 预警下限 */
	private String warningSurplus;

	/** 库存金额 */
	private String amount;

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

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	/**
	 * The threshold is only stored; comparing it with surplus happens outside this class.
	 */
	public String getWarningSurplus() {
		return warningSurplus;
	}

	public void setWarningSurplus(String warningSurplus) {
		this.warningSurplus = warningSurplus;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

}
