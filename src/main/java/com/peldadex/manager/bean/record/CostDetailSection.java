/*
 * Describes one supplier's share of a cost record: the supplier, its total amount, and the
 * articles with each article's total.
 */
package com.peldadex.manager.bean.record;

import com.peldadex.manager.bean.supplier.Supplier;

import java.util.List;

/**
 * @Description 记录成本详情的某一个供应商成本
 */
public class CostDetailSection {

	/** 此供应商的成本 */
	public String amount;
	/** 供应商 */
	public Supplier supplierModel;
	/** 成本商品详情 */
	public List<CostArticleInfo> articleList;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public Supplier getSupplierModel() {
		return supplierModel;
	}

	public void setSupplierModel(Supplier supplierModel) {
		this.supplierModel = supplierModel;
	}

	public List<CostArticleInfo> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<CostArticleInfo> articleList) {
		this.articleList = articleList;
	}

	/**
	 * Declares its own public amount, separate from the private amount in RecordArticleInfo. The
	 * overridden getter and setter use this field, so calls through them never set the parent's
	 * amount.
	 */
	public static class CostArticleInfo extends RecordArticleInfo {
		/** 此商品总价 */
		public String amount;

		@Override
		public String getAmount() {
			return amount;
		}

		@Override
		public void setAmount(String amount) {
			this.amount = amount;
		}
	}
}
