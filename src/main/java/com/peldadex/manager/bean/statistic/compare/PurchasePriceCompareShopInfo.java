/*
 * Presents a shop's purchase count and purchase price through the comparison adapter interface.
 */
package com.peldadex.manager.bean.statistic.compare;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.home.compare.headcompare.ICompareAdapterShopItem;

public class PurchasePriceCompareShopInfo extends Shop implements ICompareAdapterShopItem {

	private String purchaseCount;
	private String purchasePrice;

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

	@Override
	public String getShopName() {
		return getName();
	}

	/**
	 * getShowCount returns the purchase count, and getShowMoney below returns purchasePrice rather
	 * than an amount, so the money value this type shows is the price field.
	 */
	@Override
	public String getShowCount() {
		return getPurchaseCount();
	}

	@Override
	public String getShowMoney() {
		return getPurchasePrice();
	}
}
