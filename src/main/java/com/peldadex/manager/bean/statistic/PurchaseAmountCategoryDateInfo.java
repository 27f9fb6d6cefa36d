/*
 * Holds one category's purchases for a single day: the date, the category's purchase amount as
 * text, and the items bought. The amount is stored as given and is not summed from the items here.
 */
package com.peldadex.manager.bean.statistic;

import java.io.Serializable;
import java.util.List;

/**
 * 分类某日的采购
 */
public class PurchaseAmountCategoryDateInfo implements Serializable {

	/** 日期 */
	private String date;

	/** 分类采购金额 */
	private String amount;

	/** 物品列表 */
	private List<PurchaseAmountArticleInfo> articleList;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public List<PurchaseAmountArticleInfo> getArticleList() {
		return articleList;
	}

	/**
	 * Keeps the given list reference rather than a copy, so the caller and this object share one
	 * list.
	 */
	public void setArticleList(List<PurchaseAmountArticleInfo> articleList) {
		this.articleList = articleList;
	}

}
