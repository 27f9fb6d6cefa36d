/*
 * The article entry of a shop comparison: the article fields from BaseArticle, a per-shop list and
 * a purchase total.
 */
package com.peldadex.manager.bean.statistic.compare;

import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class CompareArticleInfo extends BaseArticle {

	private List<CompareShopInfo> shopList;
	private String purchaseTotalAmount;

	public List<CompareShopInfo> getShopList() {
		return shopList;
	}

	public void setShopList(List<CompareShopInfo> shopList) {
		this.shopList = shopList;
	}

	public String getPurchaseTotalAmount() {
		return purchaseTotalAmount;
	}

	public void setPurchaseTotalAmount(String purchaseTotalAmount) {
		this.purchaseTotalAmount = purchaseTotalAmount;
	}

	/**
	 * Returns a new object that copies only id, name and specification; its shop list and purchase
	 * total stay null.
	 */
	public CompareArticleInfo buildSimpleArticle() {
		CompareArticleInfo compareArticleInfo = new CompareArticleInfo();
		compareArticleInfo.setId(getId());
		compareArticleInfo.setName(getName());
		compareArticleInfo.setSpecification(getSpecification());
		return compareArticleInfo;
	}

	/**
	 * Hands formatting to each shop. purchaseTotalAmount itself is not reformatted, and a null or
	 * empty list does nothing.
	 */
	public void formatData() {
		if (!CommonUtils.isEmpty(shopList)) {
			for (CompareShopInfo shopInfo : shopList) {
				shopInfo.formatData();
			}
		}
	}
}
