/*
 * Response wrapper whose data groups two lists side by side: replenishment article categories and
 * replenishment article info entries. The nested holder stores both lists as given, and nothing
 * here links an entry in one list to an entry in the other.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.ReplenishmentArticleCategory;
import com.peldadex.manager.bean.launched.ReplenishmentArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 商品类别原料返回
 */
public class ReplenishmentCategoryListResponse extends BaseResponse {
	private ReplenishmentCategoryListData data;

	public ReplenishmentCategoryListData getData() {
		return data;
	}

	public void setData(ReplenishmentCategoryListData data) {
		this.data = data;
	}

	/**
	 * 补货数据
	 */
	public class ReplenishmentCategoryListData {
		private List<ReplenishmentArticleCategory> categoryList;
		private List<ReplenishmentArticleInfo> list;

		public List<ReplenishmentArticleCategory> getCategoryList() {
			return categoryList;
		}

		public void setCategoryList(List<ReplenishmentArticleCategory> categoryList) {
			this.categoryList = categoryList;
		}

		public List<ReplenishmentArticleInfo> getList() {
			return list;
		}

		public void setList(List<ReplenishmentArticleInfo> list) {
			this.list = list;
		}

	}
}
