/*
 * Holds one department's usage for a single day: the date text, the day's total as text, and the
 * list of items used that day. All fields are set and read through plain accessors, with no checks
 * or derivation.
 */
package com.peldadex.manager.bean.statistic;

import java.io.Serializable;
import java.util.List;

/**
 * 部门某日的领用
 */
public class ExpenseDate implements Serializable {

	/** 日期 */
	private String date;

	/** 当日总金额 */
	private String amountTotal;

	/** 当日领用的物品 */
	private List<DepartUseArticleInfo> articleList;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAmountTotal() {
		return amountTotal;
	}

	public void setAmountTotal(String amountTotal) {
		this.amountTotal = amountTotal;
	}

	public List<DepartUseArticleInfo> getArticleList() {
		return articleList;
	}

	/**
	 * Stores the caller's list reference itself, so later edits to that list show through
	 * getArticleList; the field stays null until this is called.
	 */
	public void setArticleList(List<DepartUseArticleInfo> articleList) {
		this.articleList = articleList;
	}

}
