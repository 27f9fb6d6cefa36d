/*
 * Wraps a list of ShopLoss entries directly as the response data, with no nested holder.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.ShopLoss;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class LossShopListResponse extends BaseResponse {
	public List<ShopLoss> data;

	public List<ShopLoss> getData() {
		return data;
	}

	public void setData(List<ShopLoss> data) {
		this.data = data;
	}
}
