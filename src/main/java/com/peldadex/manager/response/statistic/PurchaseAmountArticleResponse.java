/*
 * Carries purchase amounts in a BaseResponse. The data holder has an amount total string and a
 * list of PurchaseAmountCategoryDateInfo, and it inherits the members of BaseListResponse.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.PurchaseAmountCategoryDateInfo;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class PurchaseAmountArticleResponse extends BaseResponse {

	public PurchaseAmountArticleData data;
	
	public PurchaseAmountArticleData getData() {
		return data;
	}
	
	public void setData(PurchaseAmountArticleData data) {
		this.data = data;
	}

	/**
	 * Declared as an inner class, not a static one, so code that creates one directly needs an
	 * enclosing response instance, as in outer.new PurchaseAmountArticleData().
	 */
	public class PurchaseAmountArticleData extends BaseListResponse {
		public String amountTotal;
		public List<PurchaseAmountCategoryDateInfo> list;

		public String getAmountTotal() {
			return amountTotal;
		}

		public void setAmountTotal(String amountTotal) {
			this.amountTotal = amountTotal;
		}

		public List<PurchaseAmountCategoryDateInfo> getList() {
			return list;
		}

		public void setList(List<PurchaseAmountCategoryDateInfo> list) {
			this.list = list;
		}
	}

}
