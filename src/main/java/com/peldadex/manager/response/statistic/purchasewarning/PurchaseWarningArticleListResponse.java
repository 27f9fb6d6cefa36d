/*
 * Carries a list of PurchaseWarningArticleSection entries inside a BaseResponse. The response
 * holds one PurchaseWarningArticleData. That class extends BaseListResponse and adds only the
 * section list.
 */
package com.peldadex.manager.response.statistic.purchasewarning;

import com.peldadex.manager.bean.statistic.PurchaseWarningArticleSection;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class PurchaseWarningArticleListResponse extends BaseResponse{
	private PurchaseWarningArticleData data;

	public PurchaseWarningArticleData getData() {
		return data;
	}

	public void setData(PurchaseWarningArticleData data) {
		this.data = data;
	}

	/**
	 * Static nested, so it can be built without an outer response and attached with setData. Any
	 * other fields come from BaseListResponse.
	 */
	public static class PurchaseWarningArticleData extends BaseListResponse{
		private List<PurchaseWarningArticleSection> list;

		public List<PurchaseWarningArticleSection> getList() {
			return list;
		}

		public void setList(List<PurchaseWarningArticleSection> list) {
			this.list = list;
		}

	}

}
