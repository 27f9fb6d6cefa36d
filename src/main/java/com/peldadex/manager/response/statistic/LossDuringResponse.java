/*
 * Wraps loss statistics for a span of time. The data holder keeps amount and count totals with a
 * ShopLossArticleInfo list and inherits the members of BaseListResponse. Its fields are public and
 * are also reachable through accessors that only assign or return them.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.ShopLossArticleInfo;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class LossDuringResponse extends BaseResponse {
	private LossDuringResponseData data;

	public LossDuringResponseData getData() {
		return data;
	}

	public void setData(LossDuringResponseData data) {
		this.data = data;
	}

	public static class LossDuringResponseData extends BaseListResponse {
		/**
		 * Both totals are Strings set from outside; nothing here sums articleList to produce them.
		 */
		public String amountTotal;

		public String countTotal;

		public List<ShopLossArticleInfo> articleList;

		public List<ShopLossArticleInfo> getArticleList() {
			return articleList;
		}

		public void setArticleList(List<ShopLossArticleInfo> articleList) {
			this.articleList = articleList;
		}

		public String getAmountTotal() {
			return amountTotal;
		}

		public void setAmountTotal(String amountTotal) {
			this.amountTotal = amountTotal;
		}

		public String getCountTotal() {
			return countTotal;
		}

		public void setCountTotal(String countTotal) {
			this.countTotal = countTotal;
		}

	}
}
