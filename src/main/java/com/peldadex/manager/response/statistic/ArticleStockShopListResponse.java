/*
 * Pairs a list of ArticleStockShopInfo with a total amount inside an ArticleStockShopListData held
 * under data.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.ArticleStockShopInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 物资库存门店列表/各门店物资库存详情
 *
 */
public class ArticleStockShopListResponse extends BaseResponse {

	private ArticleStockShopListData data;

	public ArticleStockShopListData getData() {
		return data;
	}

	public void setData(ArticleStockShopListData data) {
		this.data = data;
	}
	
	public static class ArticleStockShopListData{
		
		private List<ArticleStockShopInfo> shopList;

		/**
		 * Kept as a String, so summing it or comparing it with other amounts needs parsing first.
		 * Nothing here derives it from shopList.
		 */
		private String amountTotal;

		public List<ArticleStockShopInfo> getShopList() {
			return shopList;
		}

		public void setShopList(List<ArticleStockShopInfo> shopList) {
			this.shopList = shopList;
		}

		public String getAmountTotal() {
			return amountTotal;
		}

		public void setAmountTotal(String amountTotal) {
			this.amountTotal = amountTotal;
		}
		
	}
}
