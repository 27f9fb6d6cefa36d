/*
 * Returns the article-level settings for a multiple-purchase comparison as a list of
 * MultiplePurchaseCompareSettingArticleInfo. The list is held directly in data, with accessors
 * that only store and return the reference.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.compare.MultiplePurchaseCompareSettingArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 按商品比较设置
 */
public class MultiplePurchasePriceAmountCompareSettingResponse extends BaseResponse {

	private List<MultiplePurchaseCompareSettingArticleInfo> data;

	public List<MultiplePurchaseCompareSettingArticleInfo> getData() {
		return data;
	}

	public void setData(List<MultiplePurchaseCompareSettingArticleInfo> data) {
		this.data = data;
	}
}
