/*
 * Models one row of the item-consumption report. Each row is either an item title row or a date
 * row for that item, told apart by its type field. Counts, amounts and percentages are stored as
 * ready-made strings, and the expand flag, flipped by toggle, tracks whether the row is open.
 */
package com.peldadex.manager.bean.statistic.articleconsume;

import java.io.Serializable;

/**
 * 物品消耗报表中的一行（物品标题行或日期行）
 */
public class ArticleConsumeChild implements Serializable {

	/** 行类型：1物品标题行，其他为日期行 */
	private int type;

	/** 物品id */
	private String articleId;

	/** 物品名称 */
	private String articleName;

	/** 物品规格 */
	private String articleSpecification;

	/** 日期 */
	private String date;

	/** 消耗数量 */
	private String consumeCount;

	/** 消耗金额 */
	private String consumeAmount;

	/** 采购金额 */
	private String purchaseAmount;

	/** 累计消耗金额 */
	private String consumeTotalAmount;

	/** 消耗占比 */
	private String consumePercent;

	/** 消耗占收入比 */
	private String consumeIncomePercent;

	/** 是否展开 */
	private boolean expand;

	public int getType() {
		return type;
	}

	/**
	 * Only the value 1 marks a title row; any other value, including the default 0 of a new
	 * object, is treated as a date row.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getArticleName() {
		return articleName;
	}

	public void setArticleName(String articleName) {
		this.articleName = articleName;
	}

	public String getArticleSpecification() {
		return articleSpecification;
	}

	public void setArticleSpecification(String articleSpecification) {
		this.articleSpecification = articleSpecification;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getConsumeCount() {
		return consumeCount;
	}

	public void setConsumeCount(String consumeCount) {
		this.consumeCount = consumeCount;
	}

	public String getConsumeAmount() {
		return consumeAmount;
	}

	public void setConsumeAmount(String consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public String getPurchaseAmount() {
		return purchaseAmount;
	}

	public void setPurchaseAmount(String purchaseAmount) {
		this.purchaseAmount = purchaseAmount;
	}

	public String getConsumeTotalAmount() {
		return consumeTotalAmount;
	}

	public void setConsumeTotalAmount(String consumeTotalAmount) {
		this.consumeTotalAmount = consumeTotalAmount;
	}

	public String getConsumePercent() {
		return consumePercent;
	}

	/**
	 * The percentages are stored as given and are not computed from the consume, purchase or
	 * income amounts held here.
	 */
	public void setConsumePercent(String consumePercent) {
		this.consumePercent = consumePercent;
	}

	public String getConsumeIncomePercent() {
		return consumeIncomePercent;
	}

	public void setConsumeIncomePercent(String consumeIncomePercent) {
		this.consumeIncomePercent = consumeIncomePercent;
	}

	public boolean isExpand() {
		return expand;
	}

	/**
	 * Sets the flag directly; use toggle to flip it relative to its current state.
	 */
	public void setExpand(boolean expand) {
		this.expand = expand;
	}

	/**
	 * 展开、收起切换
	 */
	public void toggle() {
		// Expand starts false as a boolean field default, so the first call opens the row and a
		// second call closes it again (false, true, false).
		expand = !expand;
	}

}
