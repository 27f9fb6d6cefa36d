/*
 * Returns daily loss statistics: a loss count string and a list of ShopLossArticleInfo entries,
 * held in a nested data object with plain accessors.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.ShopLossArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class LossDailyResponse extends BaseResponse {
	public LossDailyResponseData data;

	public LossDailyResponseData getData() {
		return data;
	}

	public void setData(LossDailyResponseData data) {
		this.data = data;
	}

	public static class LossDailyResponseData {
		/**
		 * Held as a String and not recomputed from articleList, so it need not match that list's
		 * size.
		 */
		public String lossCount;
		public List<ShopLossArticleInfo> articleList;

		public String getLossCount() {
			return lossCount;
		}

		public void setLossCount(String lossCount) {
			this.lossCount = lossCount;
		}

		public List<ShopLossArticleInfo> getArticleList() {
			return articleList;
		}

		public void setArticleList(List<ShopLossArticleInfo> articleList) {
			this.articleList = articleList;
		}
	}
}
