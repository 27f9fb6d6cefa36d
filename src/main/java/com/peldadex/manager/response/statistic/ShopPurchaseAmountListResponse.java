/*
 * Wraps a ShopPurchaseAmountList as response data and lets callers format it through formatData.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.ShopPurchaseAmountList;
import com.peldadex.manager.response.BaseResponse;

public class ShopPurchaseAmountListResponse extends BaseResponse {

	private ShopPurchaseAmountList data;

	public ShopPurchaseAmountList getData() {
		return data;
	}

	public void setData(ShopPurchaseAmountList data) {
		this.data = data;
	}
	
	/**
	 * Skips formatting when no data was set, so an empty reply passes through unchanged.
	 */
	public void formatData() {
		if (data != null) {
			data.formatData();
		}
	}

}
