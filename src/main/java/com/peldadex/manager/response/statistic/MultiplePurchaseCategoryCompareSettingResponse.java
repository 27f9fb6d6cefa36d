/*
 * Returns the category settings for a multiple-purchase comparison as a plain list of
 * MultiplePurchaseCompareSettingCategoryInfo. The list sits in the data field, with a getter and
 * setter that only assign and return it.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.compare.MultiplePurchaseCompareSettingCategoryInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class MultiplePurchaseCategoryCompareSettingResponse extends BaseResponse {

	private List<MultiplePurchaseCompareSettingCategoryInfo> data;

	public List<MultiplePurchaseCompareSettingCategoryInfo> getData() {
		return data;
	}

	public void setData(List<MultiplePurchaseCompareSettingCategoryInfo> data) {
		this.data = data;
	}
}
