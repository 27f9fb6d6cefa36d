/*
 * Wraps the stock view search result as a list of StockViewArticleInfo items under data, with
 * nothing beyond a getter and setter.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.stockview.StockViewArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/** 库存查看-搜索商品列表 */
public class StockSearchArticleResponse extends BaseResponse {

	private List<StockViewArticleInfo> data;

	public List<StockViewArticleInfo> getData() {
		return data;
	}

	public void setData(List<StockViewArticleInfo> data) {
		this.data = data;
	}

}
