/*
 * Returns the purchase price warning article settings as a plain list of
 * PurchaseWarningArticleInfo under data. Its contents are not formatted or checked.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ShopPurchasePriceWarningArticleSettingResponse extends BaseResponse {

	private List<PurchaseWarningArticleInfo> data;

	public List<PurchaseWarningArticleInfo> getData() {
		return data;
	}

	public void setData(List<PurchaseWarningArticleInfo> data) {
		this.data = data;
	}

}
