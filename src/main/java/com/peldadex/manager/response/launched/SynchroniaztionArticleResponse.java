/*
 * Response wrapper for article synchronization. Its data carries article entities and article
 * category entities from the storage db entity package, kept as two separate lists.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleEntity;

import java.util.List;

public class SynchroniaztionArticleResponse extends BaseResponse {
	private SynchroniaztionArticleData data;

	public SynchroniaztionArticleData getData() {
		return data;
	}

	public void setData(SynchroniaztionArticleData data) {
		this.data = data;
	}

	/**
	 * Static nested holder whose articleList and typeList are set independently. Either list stays
	 * null until its own setter runs, even when the other one is filled.
	 */
	public static class SynchroniaztionArticleData {
		private List<SynchronizationArticleEntity> articleList;
		private List<SynchronizationArticleCategoryEntity> typeList;

		public List<SynchronizationArticleEntity> getArticleList() {
			return articleList;
		}

		public void setArticleList(List<SynchronizationArticleEntity> articleList) {
			this.articleList = articleList;
		}

		public List<SynchronizationArticleCategoryEntity> getTypeList() {
			return typeList;
		}

		public void setTypeList(List<SynchronizationArticleCategoryEntity> typeList) {
			this.typeList = typeList;
		}
	}
}
