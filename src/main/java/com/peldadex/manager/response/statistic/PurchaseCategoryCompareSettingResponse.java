/*
 * Returns the category comparison settings as a plain list of PurchaseCompareSettingCategoryInfo
 * in data, with a getter and setter that only store and return it.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.compare.PurchaseCompareSettingCategoryInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 获取 按分类 设置
 */
public class PurchaseCategoryCompareSettingResponse extends BaseResponse {

	private List<PurchaseCompareSettingCategoryInfo> data;

	public List<PurchaseCompareSettingCategoryInfo> getData() {
		return data;
	}

	public void setData(List<PurchaseCompareSettingCategoryInfo> data) {
		this.data = data;
	}

}
