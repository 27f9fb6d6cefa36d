/*
 * Response wrapper for smart replenishment article search results: data is a BaseListResponse
 * subtype that adds a list of SmartReplenishmentArticle.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class SearchAddSmartReplenishmentArticleResponse extends BaseResponse {
	private SearchAddSmartReplenishmentArticleResponseData data;

	public SearchAddSmartReplenishmentArticleResponseData getData() {
		return data;
	}

	public void setData(SearchAddSmartReplenishmentArticleResponseData data) {
		this.data = data;
	}

	/**
	 * Non-static inner class extending BaseListResponse, so the inherited members sit beside list,
	 * and each instance needs an enclosing response to be created.
	 */
	public class SearchAddSmartReplenishmentArticleResponseData extends BaseListResponse {
		private List<SmartReplenishmentArticle> list;

		public List<SmartReplenishmentArticle> getList() {
			return list;
		}

		public void setList(List<SmartReplenishmentArticle> list) {
			this.list = list;
		}
	}
}
