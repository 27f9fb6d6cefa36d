/*
 * Wraps a list of CompareArticleInfo for purchase comparison. It offers a formatData pass that
 * walks down from the response to each item. Call formatData only after data and its list are set,
 * because before that it does nothing.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.compare.CompareArticleInfo;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class PurchaseArticleListResponse extends BaseResponse {

	private PurchaseArticleListData data;

	public PurchaseArticleListData getData() {
		return data;
	}

	public void setData(PurchaseArticleListData data) {
		this.data = data;
	}

	public static class PurchaseArticleListData extends BaseListResponse {
		private List<CompareArticleInfo> list;

		public List<CompareArticleInfo> getList() {
			return list;
		}

		public void setList(List<CompareArticleInfo> list) {
			this.list = list;
		}

		// 格式化数据
		public void formatData() {
			// Asks each item to format itself in list order, and skips the loop when
			// CommonUtils.isEmpty reports the list empty.
			if (!CommonUtils.isEmpty(list)) {
				for (CompareArticleInfo compareArticleInfo : list) {
					compareArticleInfo.formatData();
				}
			}
		}
	}

	/**
	 * Guards against a null data holder and then delegates, so formatting before any data is set
	 * does nothing and does not fail.
	 */
	public void formatData() {
		if (data != null) {
			data.formatData();
		}
	}

}
