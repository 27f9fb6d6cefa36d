/*
 * An article row for the period comparison, holding a list of per-month entries and an expand flag
 * that starts true. Setting the flag here does not change the month entries.
 */
package com.peldadex.manager.bean.statistic.articleduringcompare;

import com.peldadex.manager.bean.base.BaseArticle;

import java.util.List;

public class ArticleDuringCompareInfo extends BaseArticle {

	private List<ArticleMonthInfo> dateList;
	private boolean expand = true;

	public List<ArticleMonthInfo> getDateList() {
		return dateList;
	}

	public void setDateList(List<ArticleMonthInfo> dateList) {
		this.dateList = dateList;
	}

	public boolean isExpand() {
		return expand;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}

}
