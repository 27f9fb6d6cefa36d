/*
 * Carries a flat list of ArticleStockShopInfo under data. ArticleStockShopListResponse wraps the
 * same element type together with a total.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.ArticleStockShopInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 物资库存门店列表
 *
 */
public class ArticleManageShopListResponse extends BaseResponse {

	private List<ArticleStockShopInfo> data;

	public List<ArticleStockShopInfo> getData() {
		return data;
	}

	public void setData(List<ArticleStockShopInfo> data) {
		this.data = data;
	}

}
