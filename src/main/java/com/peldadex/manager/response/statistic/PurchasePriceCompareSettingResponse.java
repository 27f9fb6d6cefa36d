/*
 * Returns the article comparison settings as a list of PurchaseCompareSettingArticleInfo held
 * directly in data, with accessors that only assign and return the reference.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.compare.PurchaseCompareSettingArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 按商品比较设置
 */
public class PurchasePriceCompareSettingResponse extends BaseResponse {

	private List<PurchaseCompareSettingArticleInfo> data;

	public List<PurchaseCompareSettingArticleInfo> getData() {
		return data;
	}

	public void setData(List<PurchaseCompareSettingArticleInfo> data) {
		this.data = data;
	}
}
