/*
 * Holds one article's consumption statistics as strings and turns them into rows for a grouped
 * list. buildChildList puts a header row for the article ahead of its per-date rows. toggle flips
 * the expanded state of the article and of every date row together. formatData rewrites the count,
 * amount and price fields in place, so it should run once, after the values are set.
 */
package com.peldadex.manager.bean.statistic.articleconsume;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleConsumeArticle extends BaseArticle{

	private String consumeCount;
	private String consumeAmount; // 逐单反算销售额
	private String purchaseAmount; // 进货额
	private String consumeTotalAmount;  // 消耗额（进销额）
	private String consumePercent;  // 营业额占比
	private String consumeIncomePercent;  // 消耗额占比
	private String averagePrice; // 均价

	/**
	 * Per-date rows. buildChildList appends these same objects after the header row, and toggle
	 * writes the expand flag into each one.
	 */
	private List<ArticleConsumeChild> dateList;
	/**
	 * fastjson neither writes nor reads this flag, so it starts true on a parsed object and
	 * changes only through setExpand or toggle.
	 */
	@JSONField(serialize = false, deserialize = false)
	private boolean expand = true;

	public List<ArticleConsumeChild> getDateList() {
		return dateList;
	}

	public void setDateList(List<ArticleConsumeChild> dateList) {
		this.dateList = dateList;
	}

	public boolean isExpand() {
		return expand;
	}

	/**
	 * Sets only the article's own flag; unlike toggle, it does not pass the value on to the date
	 * rows.
	 */
	public void setExpand(boolean expand) {
		this.expand = expand;
	}

	/**
	 * 物品标题行加上各日期行；无日期数据时返回 null
	 */
	public List<ArticleConsumeChild> buildChildList() {
		// Stays null when dateList is null or empty. Otherwise the header row (type 1, carrying
		// id, name and specification) comes first: with three date rows the result has four
		// entries, the header at index 0 and the dates at 1 to 3.
		List<ArticleConsumeChild> childList = null;
		if (!CommonUtils.isEmpty(dateList)) {
			childList = new ArrayList<ArticleConsumeChild>();
			ArticleConsumeChild articleConsumeChild = new ArticleConsumeChild();
			articleConsumeChild.setType(1);
			articleConsumeChild.setArticleId(getId());
			articleConsumeChild.setArticleName(getName());
			articleConsumeChild.setArticleSpecification(getSpecification());
			childList.add(articleConsumeChild);
			childList.addAll(dateList);
		}
		return childList;
	}

	/**
	 * Example: expand is true, so toggle makes it false and calls setExpand(false) on every date
	 * row. A second toggle sets them all back to true.
	 */
	public void toggle() {
		expand = !expand;
		if (!CommonUtils.isEmpty(dateList)) {
			for (ArticleConsumeChild articleConsumeChild : dateList) {
				articleConsumeChild.setExpand(expand);
			}
		}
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

	public void setConsumePercent(String consumePercent) {
		this.consumePercent = consumePercent;
	}

	public String getConsumeIncomePercent() {
		return consumeIncomePercent;
	}

	public void setConsumeIncomePercent(String consumeIncomePercent) {
		this.consumeIncomePercent = consumeIncomePercent;
	}

	public String getAveragePrice() {
		return averagePrice;
	}

	public void setAveragePrice(String averagePrice) {
		this.averagePrice = averagePrice;
	}

	/**
	 * The current text is fed back through StringUtils, so a second call formats values that are
	 * already formatted. The two percent fields are not touched.
	 */
	public void formatData() {
		consumeAmount = StringUtils.getFormatStatisticAmountString(consumeAmount);
		consumeCount = StringUtils.getFormatStatisticCountString(consumeCount);
		averagePrice = StringUtils.getPrettyNumber(averagePrice);
		purchaseAmount = StringUtils.getFormatStatisticAmountString(purchaseAmount);
		consumeTotalAmount = StringUtils.getFormatStatisticAmountString(consumeTotalAmount);
	}
}
