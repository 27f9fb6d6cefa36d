/*
 * Extends BaseArticle with an article's per-warehouse stock entries and a long sort value. Sort is
 * only held here and never compared.
 */
package com.peldadex.manager.bean.statistic.stockview;

import com.peldadex.manager.bean.base.BaseArticle;

import java.util.List;

/**
 * 门店库存普查品项
 */
public class StockViewArticleInfo extends BaseArticle {
	//品项下各仓库的信息
	private List<StockViewArticleWarehouseInfo> warehouseList;
	/**
	 * Defaults to 0 when never set.
	 */
	private long sort;
	
	public List<StockViewArticleWarehouseInfo> getWarehouseList() {
		return warehouseList;
	}

	public void setWarehouseList(List<StockViewArticleWarehouseInfo> warehouseList) {
		this.warehouseList = warehouseList;
	}

	public long getSort() {
		return sort;
	}

	public void setSort(long sort) {
		this.sort = sort;
	}

}
