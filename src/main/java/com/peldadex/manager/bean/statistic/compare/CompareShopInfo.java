/*
 * One shop's side of the article comparison, holding purchase and consumption counts, amounts and
 * prices plus a consumption-to-purchase percentage, all as strings. CompareArticleInfo.formatData
 * calls formatData on each shop in its list.
 */
package com.peldadex.manager.bean.statistic.compare;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.utils.StringUtils;

public class CompareShopInfo extends Shop {

	private String purchaseCount;
	private String purchaseAmount;
	private String purchasePrice;
	private String consumeCount;
	private String consumeAmount;
	private String consumePrice;
	private String consumePurchasePercent;

	public String getConsumeCount() {
		return consumeCount;
	}

	public void setConsumeCount(String consumeCount) {
		this.consumeCount = consumeCount;
	}

	public String getConsumeAmount() {
		return consumeAmount;
	}

	public void setConsumeAmount(String consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public String getConsumePrice() {
		return consumePrice;
	}

	public void setConsumePrice(String consumePrice) {
		this.consumePrice = consumePrice;
	}

	public String getPurchaseAmount() {
		return purchaseAmount;
	}

	public void setPurchaseAmount(String purchaseAmount) {
		this.purchaseAmount = purchaseAmount;
	}

	public String getPurchaseCount() {
		return purchaseCount;
	}

	public void setPurchaseCount(String purchaseCount) {
		this.purchaseCount = purchaseCount;
	}

	public String getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(String purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public String getConsumePurchasePercent() {
		return consumePurchasePercent;
	}

	public void setConsumePurchasePercent(String consumePurchasePercent) {
		this.consumePurchasePercent = consumePurchasePercent;
	}

	/**
	 * Only the two counts go through the count formatter; the amounts, prices and
	 * consumePurchasePercent keep the text they were set with. Because the fields are overwritten,
	 * formatting the same shop twice, for example by calling the parent's formatData twice,
	 * reformats counts that are already formatted.
	 */
	public void formatData() {
		purchaseCount = StringUtils.getFormatStatisticCountString(purchaseCount);
		consumeCount = StringUtils.getFormatStatisticCountString(consumeCount);
	}
}
