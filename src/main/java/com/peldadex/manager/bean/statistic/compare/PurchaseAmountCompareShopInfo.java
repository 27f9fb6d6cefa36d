/*
 * One shop's purchase amount, consumption amount and their percentage, used in the category
 * purchase comparison.
 */
package com.peldadex.manager.bean.statistic.compare;

import com.peldadex.manager.bean.shop.Shop;

public class PurchaseAmountCompareShopInfo extends Shop {

	private String purchaseAmount;
	private String consumeAmount;
	private String consumePurchasePercent;

	public String getPurchaseAmount() {
		return purchaseAmount;
	}

	public void setPurchaseAmount(String purchaseAmount) {
		this.purchaseAmount = purchaseAmount;
	}

	public String getConsumeAmount() {
		return consumeAmount;
	}

	public void setConsumeAmount(String consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public String getConsumePurchasePercent() {
		return consumePurchasePercent;
	}

	public void setConsumePurchasePercent(String consumePurchasePercent) {
		this.consumePurchasePercent = consumePurchasePercent;
	}

	/**
	 * Called for each shop by PurchaseCategoryCompareInfo.formatData. The body changes no field,
	 * so all three values keep the text they were set with.
	 */
	public void formatData() {
	}
}
