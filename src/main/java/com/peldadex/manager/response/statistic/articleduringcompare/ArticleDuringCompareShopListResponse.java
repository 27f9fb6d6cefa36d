/*
 * Envelope whose data lists the Shop entries offered for comparing articles over periods, with the
 * same bare list shape as ShopListResponse.
 */
package com.peldadex.manager.response.statistic.articleduringcompare;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回物品期间对比的门店列表
 */
public class ArticleDuringCompareShopListResponse extends BaseResponse {

	private List<Shop> data;

	public List<Shop> getData() {
		return data;
	}

	public void setData(List<Shop> data) {
		this.data = data;
	}

}
