/*
 * Settlement line item with name, unit, unit price, count and amount, all held as strings.
 * formatData rewrites the numeric strings for display.
 */
package com.peldadex.manager.bean.approve;

import com.peldadex.manager.utils.StringUtils;

import java.io.Serializable;

/**
 * 结算单中的物品
 */
public class SettlementArticleInfo implements Serializable {

	/** 物品名称 */
	private String name;

	/** 单位名称 */
	private String unitName;

	/** 单价 */
	private String price;

	/** 数量 */
	private String count;

	/** 金额 */
	private String amount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * 格式化数量、金额
	 */
	public void formatData() {
		// The fields are replaced in place, so the raw values are lost. Price, count and amount
		// each go through a different StringUtils formatter.
		price = StringUtils.getPrettyNumber(price);
		count = StringUtils.getFormatMyApproveCountString(count);
		amount = StringUtils.getFormatMyApproveAmountString(amount);
	}

}
