/*
 * Envelope whose data is a CategoryListData object wrapping categoryList. The ArticleCategory
 * entries therefore sit one level deeper than in the bare-list responses and are read through
 * getData().getCategoryList().
 */
package com.peldadex.manager.response.statistic.compare.multiplecompare;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回物品分类列表
 */
public class CategoryListResponse extends BaseResponse {

	private CategoryListData data;

	public CategoryListData getData() {
		return data;
	}

	public void setData(CategoryListData data) {
		this.data = data;
	}

	/**
	 * 分类列表数据
	 */
	public static class CategoryListData {

		/** 物品分类列表 */
		private List<ArticleCategory> categoryList;

		public List<ArticleCategory> getCategoryList() {
			return categoryList;
		}

		public void setCategoryList(List<ArticleCategory> categoryList) {
			this.categoryList = categoryList;
		}
	}

}
