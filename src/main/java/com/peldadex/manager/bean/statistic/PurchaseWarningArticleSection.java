/*
 * Groups the purchase-warning items of one day under a date string. The list is stored and
 * returned as the same reference, and it stays null until setArticleList is called.
 */
package com.peldadex.manager.bean.statistic;

import java.io.Serializable;
import java.util.List;

/**
 * 某日的采购预警物品
 */
public class PurchaseWarningArticleSection implements Serializable {

	/** 日期 */
	private String date;

	/** 预警物品 */
	private List<PurchaseWarningArticle> articleList;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<PurchaseWarningArticle> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<PurchaseWarningArticle> articleList) {
		this.articleList = articleList;
	}

}
