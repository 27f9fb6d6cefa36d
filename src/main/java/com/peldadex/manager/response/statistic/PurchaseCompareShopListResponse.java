/*
 * Envelope whose data lists the Shop entries offered for purchase comparison, with the same bare
 * list shape as ShopListResponse.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回采购对比的门店列表
 */
public class PurchaseCompareShopListResponse extends BaseResponse {

	private List<Shop> data;

	public List<Shop> getData() {
		return data;
	}

	public void setData(List<Shop> data) {
		this.data = data;
	}

}
