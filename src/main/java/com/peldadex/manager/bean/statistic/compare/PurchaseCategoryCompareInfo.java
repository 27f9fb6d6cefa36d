/*
 * The category entry of the purchase amount comparison, holding a per-shop list and a purchase
 * total. formatData walks the list and asks each shop to format itself. A null or empty list does
 * nothing, and purchaseTotalAmount is not reformatted here.
 */
package com.peldadex.manager.bean.statistic.compare;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class PurchaseCategoryCompareInfo extends ArticleCategory {

	private List<PurchaseAmountCompareShopInfo> shopList;
	private String purchaseTotalAmount;

	public List<PurchaseAmountCompareShopInfo> getShopList() {
		return shopList;
	}

	public void setShopList(List<PurchaseAmountCompareShopInfo> shopList) {
		this.shopList = shopList;
	}

	public String getPurchaseTotalAmount() {
		return purchaseTotalAmount;
	}

	public void setPurchaseTotalAmount(String purchaseTotalAmount) {
		this.purchaseTotalAmount = purchaseTotalAmount;
	}

	public void formatData() {
		if (!CommonUtils.isEmpty(shopList)) {
			for (PurchaseAmountCompareShopInfo shopInfo : shopList) {
				shopInfo.formatData();
			}
		}
	}
}
