/*
 * Returns ArticleCategory entries split into two lists, normalList and stopList, inside a static
 * nested ExpendCategorySortInfo payload.
 */
package com.peldadex.manager.response.record;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class EditExpendCategorySortResponse extends BaseResponse {
	private ExpendCategorySortInfo data;

	public ExpendCategorySortInfo getData() {
		return data;
	}

	public void setData(ExpendCategorySortInfo data) {
		this.data = data;
	}

	public static class ExpendCategorySortInfo {
		/**
		 * Package-private fields, so code outside this package must go through the getters and
		 * setters; both lists are null until set.
		 */
		List<ArticleCategory> normalList;
		List<ArticleCategory> stopList;

		public List<ArticleCategory> getNormalList() {
			return normalList;
		}

		public void setNormalList(List<ArticleCategory> normalList) {
			this.normalList = normalList;
		}

		public List<ArticleCategory> getStopList() {
			return stopList;
		}

		public void setStopList(List<ArticleCategory> stopList) {
			this.stopList = stopList;
		}

	}
}
