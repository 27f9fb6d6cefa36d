/*
 * Envelope whose data lists, as plain id strings, the articles for which a stock check requires a
 * unit price to be entered.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回盘点时需要录入单价的物品id列表
 */
public class CheckInventoryArticleNeedInputPriceResponse extends BaseResponse {

	private List<String> data;

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}

}
