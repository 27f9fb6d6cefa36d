/*
 * Daily purchase summary for one category, holding a category id, an order count and a total
 * price. The count is a String rather than a number, so it must be parsed before any arithmetic.
 */
package com.peldadex.manager.bean.statistic;

import java.io.Serializable;

/**
 * 分类的每日采购价格汇总
 */
public class CategoryPurchasePriceInfo implements Serializable {

	/** 分类id */
	private String categoryId;

	/** 采购单数 */
	private String orderCount;

	/** 采购总金额 */
	private String totalPrice;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

}
