/*
 * Carries a totalAmount string alongside a list of PurchaseAmountArticleInfo items, both held in
 * the inner class SupplierSettleArticlesDate.
 */
package com.peldadex.manager.response.supplier;

import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class SupplierSettleArticlesResponse extends BaseResponse {

	public SupplierSettleArticlesDate data;

	public SupplierSettleArticlesDate getData() {
		return data;
	}

	public void setData(SupplierSettleArticlesDate data) {
		this.data = data;
	}

	/**
	 * Inner (non-static), so creating one needs an enclosing SupplierSettleArticlesResponse
	 * instance.
	 */
	public class SupplierSettleArticlesDate {
		/**
		 * The total is a String, so any numeric use means parsing it first and handling null.
		 */
		public String totalAmount;
		public List<PurchaseAmountArticleInfo> articleList;

		public String getTotalAmount() {
			return totalAmount;
		}

		public void setTotalAmount(String totalAmount) {
			this.totalAmount = totalAmount;
		}

		public List<PurchaseAmountArticleInfo> getArticleList() {
			return articleList;
		}

		public void setArticleList(List<PurchaseAmountArticleInfo> articleList) {
			this.articleList = articleList;
		}
	}

}
