/*
 * Envelope for a paged shop list: data is a ShopPageResponseData that adds shopList to the minId,
 * hasNext and count paging fields, whereas ShopListResponse returns shops as a bare unpaged list.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回分页的门店列表
 */
public class ShopPageResponse extends BaseResponse {

	private ShopPageResponseData data;

	public ShopPageResponseData getData() {
		return data;
	}

	public void setData(ShopPageResponseData data) {
		this.data = data;
	}

	/**
	 * 分页的门店列表
	 */
	public static class ShopPageResponseData extends BaseListResponse {

		/** 门店列表 */
		private List<Shop> shopList;

		public List<Shop> getShopList() {
			return shopList;
		}

		public void setShopList(List<Shop> shopList) {
			this.shopList = shopList;
		}
	}

}
