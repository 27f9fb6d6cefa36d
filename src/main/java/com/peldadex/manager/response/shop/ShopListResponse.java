/*
 * Envelope whose data is a bare list of Shop entries with no paging fields.
 */
package com.peldadex.manager.response.shop;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回门店列表
 */
public class ShopListResponse extends BaseResponse {

	private List<Shop> data;

	public List<Shop> getData() {
		return data;
	}

	public void setData(List<Shop> data) {
		this.data = data;
	}

}
