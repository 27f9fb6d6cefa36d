/*
 * Carries article usage detail as two lists inside a BaseResponse: article entities of the storage
 * layer's UseDetailArticleEntity type, and their categories. Both lists are only stored and
 * returned.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.usedetail.UseDetailArticleCategory;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.storage.db.entity.UseDetailArticleEntity;

import java.util.List;

public class ShopUseDetailArticleResponse extends BaseResponse {
	public UseDetailArticleResponseData data;

	public UseDetailArticleResponseData getData() {
		return data;
	}

	public void setData(UseDetailArticleResponseData data) {
		this.data = data;
	}

	/**
	 * This is a non-static inner class, so each instance keeps a reference to an enclosing
	 * ShopUseDetailArticleResponse and cannot be created without one.
	 */
	public class UseDetailArticleResponseData {
		private List<UseDetailArticleEntity> articleList;
		private List<UseDetailArticleCategory> categoryList;

		public List<UseDetailArticleEntity> getArticleList() {
			return articleList;
		}

		public void setArticleList(List<UseDetailArticleEntity> articleList) {
			this.articleList = articleList;
		}

		public List<UseDetailArticleCategory> getCategoryList() {
			return categoryList;
		}

		public void setCategoryList(List<UseDetailArticleCategory> categoryList) {
			this.categoryList = categoryList;
		}

	}

}
