/*
 * Wraps a shop's purchase amounts over a period, split by category. The data holder carries a list
 * of ShopDuringCategoryInfo and the overall amount, and it inherits the members of
 * BaseListResponse.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.ShopDuringCategoryInfo;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 获取门店一段时间的进货额信息（按分类和商品）
 */
public class ShopCategoryDuringPurchaseAmountCategoryListResponse extends BaseResponse {

	private ShopCategoryDuringPurchaseAmountCategoryList data;

	public ShopCategoryDuringPurchaseAmountCategoryList getData() {
		return data;
	}

	public void setData(ShopCategoryDuringPurchaseAmountCategoryList data) {
		this.data = data;
	}

	public static class ShopCategoryDuringPurchaseAmountCategoryList extends BaseListResponse {

		/**
		 * Each entry is stored as given. The total beside it is not computed from these entries,
		 * so whoever fills the object must keep the two consistent.
		 */
		private List<ShopDuringCategoryInfo> list;
		
		// 进货总金额
		private String amountTotal;
		
		public List<ShopDuringCategoryInfo> getList() {
			return list;
		}

		public void setList(List<ShopDuringCategoryInfo> list) {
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
