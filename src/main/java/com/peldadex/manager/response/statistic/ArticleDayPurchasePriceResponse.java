/*
 * Carries two lists under one data object: article rows typed as the ArticleDayPurchasePriceEntity
 * storage entity, and category rows typed as CategoryPurchasePriceInfo. Each list is set and read
 * on its own.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.CategoryPurchasePriceInfo;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.storage.db.entity.ArticleDayPurchasePriceEntity;

import java.util.List;

public class ArticleDayPurchasePriceResponse extends BaseResponse {

	private ArticleDayPurchasePriceResponseData data;

	public ArticleDayPurchasePriceResponseData getData() {
		return data;
	}

	public void setData(ArticleDayPurchasePriceResponseData data) {
		this.data = data;
	}
	
	/**
	 * Static nested and without a base class, so it holds only these two lists; either list stays
	 * null if its setter is never called.
	 */
	public static class ArticleDayPurchasePriceResponseData {
		
		private List<ArticleDayPurchasePriceEntity> articleList;
		
		private List<CategoryPurchasePriceInfo> categoryList;

		public List<ArticleDayPurchasePriceEntity> getArticleList() {
			return articleList;
		}

		public void setArticleList(List<ArticleDayPurchasePriceEntity> articleList) {
			this.articleList = articleList;
		}

		public List<CategoryPurchasePriceInfo> getCategoryList() {
			return categoryList;
		}

		public void setCategoryList(List<CategoryPurchasePriceInfo> categoryList) {
			this.categoryList = categoryList;
		}
		
	}
	
}
