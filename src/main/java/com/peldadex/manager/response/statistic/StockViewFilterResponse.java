/*
 * Delivers the stock view filter sections as a list of StockViewFilterSection objects under data.
 * The list is stored and returned unchanged.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.stockview.StockViewFilterSection;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/** 库存查看-筛选商品列表 */
public class StockViewFilterResponse extends BaseResponse {

	private List<StockViewFilterSection> data;

	public List<StockViewFilterSection> getData() {
		return data;
	}

	public void setData(List<StockViewFilterSection> data) {
		this.data = data;
	}

}
