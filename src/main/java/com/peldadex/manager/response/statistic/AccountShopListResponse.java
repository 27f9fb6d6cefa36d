/*
 * Carries a list of ShopAccount entries under data. They are reachable through the public field or
 * the accessors, which share one reference.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.shop.ShopAccount;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class AccountShopListResponse extends BaseResponse{
	
	public List<ShopAccount> data;

	public List<ShopAccount> getData() {
		return data;
	}

	public void setData(List<ShopAccount> data) {
		this.data = data;
	}
	
}
