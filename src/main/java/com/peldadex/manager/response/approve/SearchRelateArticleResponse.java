/*
 * Response for a related-article search. Its payload extends the base list response and holds a
 * list of article infos.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class SearchRelateArticleResponse extends BaseResponse {

	private RelateArticleListData data;

	public RelateArticleListData getData() {
		return data;
	}

	public void setData(RelateArticleListData data) {
		this.data = data;
	}

	/**
	 * Inner non-static class, so creating one needs an enclosing SearchRelateArticleResponse
	 * instance. The list stays null until set.
	 */
	public class RelateArticleListData extends BaseListResponse {
		private List<ArticleInfo> list;

		public List<ArticleInfo> getList() {
			return list;
		}

		public void setList(List<ArticleInfo> list) {
			this.list = list;
		}
	}
}
