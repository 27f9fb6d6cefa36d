/*
 * Carries category ordering for article consumption inside a BaseResponse as two lists: the
 * categories to show and the categories to hide.
 */
package com.peldadex.manager.response.statistic.articleconsume;

import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ArticleConsumeCategorySortResponse extends BaseResponse {
	private ArticleConsumeCategorySortResponseData data;

	public ArticleConsumeCategorySortResponseData getData() {
		return data;
	}

	public void setData(ArticleConsumeCategorySortResponseData data) {
		this.data = data;
	}

	/**
	 * This is a static nested class, so unlike the inner data classes elsewhere it can be built
	 * without an enclosing response. The code does not stop a category from appearing in both
	 * lists.
	 */
	public static class ArticleConsumeCategorySortResponseData {
		private List<ArticleConsumeCategory> showList;
		private List<ArticleConsumeCategory> hideList;

		public List<ArticleConsumeCategory> getShowList() {
			return showList;
		}

		public void setShowList(List<ArticleConsumeCategory> showList) {
			this.showList = showList;
		}

		public List<ArticleConsumeCategory> getHideList() {
			return hideList;
		}

		public void setHideList(List<ArticleConsumeCategory> hideList) {
			this.hideList = hideList;
		}
	}
}
