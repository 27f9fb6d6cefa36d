/*
 * Carries one Shop under data. The public field and the accessors read and write the same value.
 */
package com.peldadex.manager.response.shop;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.BaseResponse;

public class ShopInfoResponse extends BaseResponse {

	public Shop data;

	public Shop getData() {
		return data;
	}

	public void setData(Shop data) {
		this.data = data;
	}
	
}
