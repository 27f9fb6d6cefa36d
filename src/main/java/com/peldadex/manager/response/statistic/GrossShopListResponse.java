/*
 * Holds one ShopGrossProfitList under data and extends no base class, so data is its only state.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitList;

public class GrossShopListResponse {

	private ShopGrossProfitList data;

	public ShopGrossProfitList getData() {
		return data;
	}
	public void setData(ShopGrossProfitList data) {
		this.data = data;
	}
	
}
