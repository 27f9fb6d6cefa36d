/*
 * Wraps a single ShopCategoryPurchaseAmountList as the response data, with a getter and setter
 * that only store and return it.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.ShopCategoryPurchaseAmountList;
import com.peldadex.manager.response.BaseResponse;

/**
 * 获取门店某段时间进货额并按分类显示
 */
public class ShopCategoryPurchaseAmountListResponse extends BaseResponse {

	private ShopCategoryPurchaseAmountList data;

	public ShopCategoryPurchaseAmountList getData() {
		return data;
	}

	public void setData(ShopCategoryPurchaseAmountList data) {
		this.data = data;
	}

}
