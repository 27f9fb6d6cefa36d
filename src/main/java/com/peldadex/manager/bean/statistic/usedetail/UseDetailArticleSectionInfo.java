/*
 * Groups usage-detail rows by day: a date, that day's amount string and the UseDetailArticleEntity
 * rows for that day.
 */
package com.peldadex.manager.bean.statistic.usedetail;

import com.peldadex.manager.storage.db.entity.UseDetailArticleEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 领用明细按日分组
 */
public class UseDetailArticleSectionInfo implements Serializable {

	/** 日期 */
	private String date;

	/** 当日金额 */
	private String amount;

	/** 物品 */
	private List<UseDetailArticleEntity> articleList;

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

	public List<UseDetailArticleEntity> getArticleList() {
		return articleList;
	}

	/**
	 * Keeps the given list itself. The day's amount is not recomputed when this list changes.
	 */
	public void setArticleList(List<UseDetailArticleEntity> articleList) {
		this.articleList = articleList;
	}

}
