/*
 * Extends Shop with a purchase amount held as text, which formatData rewrites into its display
 * form.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.utils.StringUtils;

/**
 * 门店采购金额
 */
public class ShopPurchaseAmount extends Shop {

	/** 采购金额 */
	private String amount;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * 格式化金额
	 */
	public void formatData() {
		// Overwrites the raw amount in place with the formatter's result; the unformatted value is
		// not kept anywhere afterwards.
		amount = StringUtils.getFormatStatisticAmountString(amount);
	}

}
