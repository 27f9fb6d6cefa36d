/*
 * Extends Shop with a gross-profit amount and a percent, both strings. formatData reformats only
 * the amount.
 */
package com.peldadex.manager.bean.statistic.grossprofit;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.utils.StringUtils;

public class ShopGrossProfit extends Shop {

	private String grossProfitAmount;
	private String grossProfitPercent;

	public String getGrossProfitAmount() {
		return grossProfitAmount;
	}

	public void setGrossProfitAmount(String grossProfitAmount) {
		this.grossProfitAmount = grossProfitAmount;
	}

	public String getGrossProfitPercent() {
		return grossProfitPercent;
	}

	public void setGrossProfitPercent(String grossProfitPercent) {
		this.grossProfitPercent = grossProfitPercent;
	}

	/**
	 * grossProfitPercent is left as set. ShopGrossProfitList.formatData calls this once for each
	 * shop in its list.
	 */
	public void formatData() {
		grossProfitAmount = StringUtils.getFormatStatisticAmountString(grossProfitAmount);
	}

}
