/*
 * Carries one category's consumption amount, its percentage and the turnover total as strings,
 * plus a selection flag; formatData rewrites the two amount fields in place.
 */
package com.peldadex.manager.bean.statistic.articleconsume;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.utils.StringUtils;

public class ArticleConsumeCategory extends ArticleCategory{
	
	/**
	 * 进销额
	 */
	private String consumeAmount;
	
	/**
	 * 进销额占比
	 */
	private String consumeIncomePercent;
	
	/**
	 * 营业额
	 */
	private String incomeTotal;
	
	/**
	 * A public field that is also reached through getIsSelected and setIsSelected, whose names
	 * follow the field name rather than the isX pattern.
	 */
	public boolean isSelected;

	public boolean getIsSelected() {
		return isSelected;
	}
	
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getConsumeAmount() {
		return consumeAmount;
	}

	public void setConsumeAmount(String consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public String getIncomeTotal() {
		return incomeTotal;
	}

	public void setIncomeTotal(String incomeTotal) {
		this.incomeTotal = incomeTotal;
	}

	public String getConsumeIncomePercent() {
		return consumeIncomePercent;
	}

	public void setConsumeIncomePercent(String consumeIncomePercent) {
		this.consumeIncomePercent = consumeIncomePercent;
	}

	
	/**
	 * consumeIncomePercent keeps its original text, and calling this again reformats text that is
	 * already formatted.
	 */
	public void formatData() {
		consumeAmount = StringUtils.getFormatStatisticAmountString(consumeAmount);
		incomeTotal = StringUtils.getFormatStatisticAmountString(incomeTotal);
	}
}
