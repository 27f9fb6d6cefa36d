/*
 * Response wrapper whose data holds a list of ArticleCategory and a list of
 * SmartReplenishmentArticle, both stored and returned as given by the nested holder.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class SmartReplenishmentArticleResponse extends BaseResponse {
	private SmartReplenishmentArticleResponseData data;

	public SmartReplenishmentArticleResponseData getData() {
		return data;
	}

	public void setData(SmartReplenishmentArticleResponseData data) {
		this.data = data;
	}

	/**
	 * Static nested class, so it can be created on its own. Its two lists are set independently,
	 * and nothing here keeps categories and articles consistent with each other.
	 */
	public static class SmartReplenishmentArticleResponseData {
		private List<ArticleCategory> categoryList;
		private List<SmartReplenishmentArticle> articleList;

		public List<ArticleCategory> getCategoryList() {
			return categoryList;
		}

		public void setCategoryList(List<ArticleCategory> categoryList) {
			this.categoryList = categoryList;
		}

		public List<SmartReplenishmentArticle> getArticleList() {
			return articleList;
		}

		public void setArticleList(List<SmartReplenishmentArticle> articleList) {
			this.articleList = articleList;
		}

	}
}
