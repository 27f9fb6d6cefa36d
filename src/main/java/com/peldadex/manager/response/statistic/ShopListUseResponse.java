/*
 * Holds a per-shop usage statistic reply as the data of a BaseResponse: a total amount string and
 * a list of ShopUse rows.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.ShopUse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ShopListUseResponse extends BaseResponse {

	public ShopListUseData data;

	public ShopListUseData getData() {
		return data;
	}

	public void setData(ShopListUseData data) {
		this.data = data;
	}

	/**
	 * Unlike the income data, this class has no formatting step, so amountTotal stays exactly as
	 * it was set.
	 */
	public static class ShopListUseData {

		public String amountTotal;

		public List<ShopUse> shopList;

		public List<ShopUse> getShopList() {
			return shopList;
		}

		public void setShopList(List<ShopUse> shopList) {
			this.shopList = shopList;
		}

		public String getAmountTotal() {
			return amountTotal;
		}

		public void setAmountTotal(String amountTotal) {
			this.amountTotal = amountTotal;
		}

	}

}
