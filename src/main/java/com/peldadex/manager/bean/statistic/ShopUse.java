/*
 * Adds a usage amount, kept as text, to the Shop fields it inherits.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.bean.shop.Shop;

/**
 * 门店领用金额
 */
public class ShopUse extends Shop {

	/** 领用金额 */
	private String amount;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

}
