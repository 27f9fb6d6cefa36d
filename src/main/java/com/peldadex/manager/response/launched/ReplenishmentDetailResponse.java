/*
 * Response wrapper whose data is an order extending BaseOrder, adding a ReplenishmentDetail, an
 * expected time string and a list of ArticleInfo. buildArticleGroups turns that flat article list
 * into a list of ReplenishmentArticleGroup so the articles can be handled as titled groups.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.base.BaseOrder;
import com.peldadex.manager.bean.launched.ReplenishmentDetail;
import com.peldadex.manager.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ReplenishmentDetailResponse extends BaseResponse {
	public ReplenishmentDetailData data;

	public ReplenishmentDetailData getData() {
		return data;
	}

	public void setData(ReplenishmentDetailData data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing ReplenishmentDetailResponse; its
	 * fields are public as well as reachable through accessors.
	 */
	public class ReplenishmentDetailData extends BaseOrder {
		public ReplenishmentDetail dishesModel;
		public String expectTime;
		public List<ArticleInfo> articleList;

		public ReplenishmentDetail getDishesModel() {
			return dishesModel;
		}

		public void setDishesModel(ReplenishmentDetail dishesModel) {
			this.dishesModel = dishesModel;
		}

		public String getExpectTime() {
			return expectTime;
		}

		public void setExpectTime(String expectTime) {
			this.expectTime = expectTime;
		}

		public List<ArticleInfo> getArticleList() {
			return articleList;
		}

		public void setArticleList(List<ArticleInfo> articleList) {
			this.articleList = articleList;
		}

		/**
		 * Builds a new list holding exactly one group titled 原料详情 that is given the current
		 * articleList reference as is. There is no null or empty check, so one group comes back
		 * even when articleList is null or empty.
		 */
		public List<ReplenishmentArticleGroup> buildArticleGroups() {
			List<ReplenishmentArticleGroup> articleGroups = new ArrayList<ReplenishmentArticleGroup>();
			ReplenishmentArticleGroup group = new ReplenishmentArticleGroup();
			group.setTitle("原料详情");
			group.setArticleList(articleList);
			articleGroups.add(group);
			return articleGroups;
		}
	}
}
