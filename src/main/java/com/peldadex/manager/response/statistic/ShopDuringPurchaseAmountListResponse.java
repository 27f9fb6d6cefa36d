/*
 * Wraps a shop's purchase amounts over a period. The data holder has a list of
 * ShopDuringPurchaseAmount and an amount total, and it inherits the members of BaseListResponse.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.ShopDuringPurchaseAmount;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 获取门店某段时间进货额
 */
public class ShopDuringPurchaseAmountListResponse extends BaseResponse {

	private ShopDuringPurchaseAmpuntList data;

	public ShopDuringPurchaseAmpuntList getData() {
		return data;
	}

	public void setData(ShopDuringPurchaseAmpuntList data) {
		this.data = data;
	}

	public static class ShopDuringPurchaseAmpuntList extends BaseListResponse {

		private List<ShopDuringPurchaseAmount> list;

		/**
		 * Kept as a String and set from outside. It is not summed from list here, so the two can
		 * differ if they are filled separately.
		 */
		private String amountTotal;

		public List<ShopDuringPurchaseAmount> getList() {
			return list;
		}

		public void setList(List<ShopDuringPurchaseAmount> list) {
			this.list = list;
		}

		public String getAmountTotal() {
			return amountTotal;
		}

		public void setAmountTotal(String amountTotal) {
			this.amountTotal = amountTotal;
		}

	}

}
