/*
 * Describes one row of a shop category's purchases over a period. Besides the item's own fields,
 * it carries the date and the category's day amount for display, plus three flags that mark where
 * the row sits within its day. Every value is set from outside; the class only stores it.
 */
package com.peldadex.manager.bean.statistic;

import java.io.Serializable;

/**
 * 门店分类期间采购的物品
 */
public class ShopDetailCategoryArticleInfo implements Serializable {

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

	/** 日期（界面使用） */
	private String date;

	/** 分类当日金额（界面使用） */
	private String categoryAmount;

	/** 是否当日第一行 */
	private boolean header;

	/** 是否当日最后一行 */
	private boolean footer;

	/** 当日是否没有物品 */
	private boolean noData;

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

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCategoryAmount() {
		return categoryAmount;
	}

	public void setCategoryAmount(String categoryAmount) {
		this.categoryAmount = categoryAmount;
	}

	public boolean isHeader() {
		return header;
	}

	/**
	 * Header and footer are independent booleans that both start false; nothing here stops one row
	 * from being both first and last of its day.
	 */
	public void setHeader(boolean header) {
		this.header = header;
	}

	public boolean isFooter() {
		return footer;
	}

	public void setFooter(boolean footer) {
		this.footer = footer;
	}

	public boolean isNoData() {
		return noData;
	}

	/**
	 * Defaults to false until set; the item fields are not cleared when it is set to true, so a
	 * no-data row can still carry whatever values it was given.
	 */
	public void setNoData(boolean noData) {
		this.noData = noData;
	}

}
