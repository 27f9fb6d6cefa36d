/*
 * Plain holder for the reference-data section of a replenishment detail: a title, a subtitle and
 * the ReplenishmentPlanHistoryData rows under them. Unlike the article and dish groups, it carries
 * the extra subTitle line.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.ReplenishmentPlanHistoryData;

import java.util.List;

/**
 * 补货单详情的参考数据分组
 */
public class ReplenishmentHistoryDataGroup {

	/** 分组标题 */
	private String title;

	/** 副标题 */
	private String subTitle;

	/** 参考数据 */
	private List<ReplenishmentPlanHistoryData> historyDataList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public List<ReplenishmentPlanHistoryData> getHistoryDataList() {
		return historyDataList;
	}

	public void setHistoryDataList(List<ReplenishmentPlanHistoryData> historyDataList) {
		this.historyDataList = historyDataList;
	}

}
