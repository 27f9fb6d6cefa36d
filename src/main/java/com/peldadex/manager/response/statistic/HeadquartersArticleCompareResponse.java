/*
 * Pairs selected article categories with CompareArticleInfo rows in a
 * HeadquartersArticleCompareData. The response's formatData forwards to the data object, which
 * calls formatData on each article row; categories are never formatted.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.SelectedArticleCategory;
import com.peldadex.manager.bean.statistic.compare.CompareArticleInfo;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class HeadquartersArticleCompareResponse extends BaseResponse {

	private HeadquartersArticleCompareData data;

	public HeadquartersArticleCompareData getData() {
		return data;
	}

	public void setData(HeadquartersArticleCompareData data) {
		this.data = data;
	}
	
	/**
	 * Does nothing while data is null, so it takes effect only after setData.
	 */
	public void formatData() {
		if (null != data) {
			data.formatData();
		}
	}

	/**
	 * Not static, so it must be created through a response, as in response.new
	 * HeadquartersArticleCompareData().
	 */
	public class HeadquartersArticleCompareData{
		
		private List<SelectedArticleCategory> categoryList;
		
		private List<CompareArticleInfo> articleList;

		public List<SelectedArticleCategory> getCategoryList() {
			return categoryList;
		}

		public void setCategoryList(List<SelectedArticleCategory> categoryList) {
			this.categoryList = categoryList;
		}

		public List<CompareArticleInfo> getArticleList() {
			return articleList;
		}

		public void setArticleList(List<CompareArticleInfo> articleList) {
			this.articleList = articleList;
		}
		public void formatData() {
			// Skipped when CommonUtils.isEmpty reports articleList empty.
			if (!CommonUtils.isEmpty(articleList)) {
				for (CompareArticleInfo compareArticleInfo : articleList) {
					compareArticleInfo.formatData();
				}
			}
		}
	}
}
