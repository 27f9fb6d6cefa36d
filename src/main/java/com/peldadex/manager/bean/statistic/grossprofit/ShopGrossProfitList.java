/*
 * Wraps a total gross-profit amount and its per-shop entries. formatData formats the total, then
 * delegates to each ShopGrossProfit in turn.
 */
package com.peldadex.manager.bean.statistic.grossprofit;

import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class ShopGrossProfitList {
	private String amountTotal;
	private List<ShopGrossProfit> shopList;

	public String getAmountTotal() {
		return amountTotal;
	}

	public void setAmountTotal(String amountTotal) {
		this.amountTotal = amountTotal;
	}

	public List<ShopGrossProfit> getShopList() {
		return shopList;
	}

	public void setShopList(List<ShopGrossProfit> shopList) {
		this.shopList = shopList;
	}

	public void formatData() {
		amountTotal = StringUtils.getFormatStatisticAmountString(amountTotal);
		// A null or empty shopList skips the loop, so only amountTotal gets formatted.
		if (!CommonUtils.isEmpty(shopList)) {
			for (ShopGrossProfit shopGrossProfit : shopList) {
				shopGrossProfit.formatData();
			}
		}
	}

}
