/*
 * Wraps daily purchase amounts for a shop category. The data holder keeps a list of
 * ShopDailyCategoryArticleInfo and an amount total string. Unlike several sibling holders, it does
 * not extend BaseListResponse, so it carries only these two fields.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.ShopDailyCategoryArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ShopCategoryDailyPurchaseAmountListResponse extends BaseResponse {

	private ShopCategoryDailyPurchaseAmpuntList data;

	public ShopCategoryDailyPurchaseAmpuntList getData() {
		return data;
	}

	public void setData(ShopCategoryDailyPurchaseAmpuntList data) {
		this.data = data;
	}

	public static class ShopCategoryDailyPurchaseAmpuntList {
		private List<ShopDailyCategoryArticleInfo> articleList;

		/**
		 * A String set from outside; it is not summed from articleList here.
		 */
		private String amountTotal;

		public List<ShopDailyCategoryArticleInfo> getArticleList() {
			return articleList;
		}

		public void setArticleList(List<ShopDailyCategoryArticleInfo> articleList) {
			this.articleList = articleList;
		}

		public String getAmountTotal() {
			return amountTotal;
		}

		public void setAmountTotal(String amountTotal) {
			this.amountTotal = amountTotal;
		}

	}

}
