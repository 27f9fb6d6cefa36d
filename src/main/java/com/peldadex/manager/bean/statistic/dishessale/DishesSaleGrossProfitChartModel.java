/*
 * Describes a dish sales gross-profit chart: its title, a start time and an end time, and the list
 * of DishesSaleChartData points. All four values are stored as given, and the time strings are not
 * checked against the dates in the list.
 */
package com.peldadex.manager.bean.statistic.dishessale;

import java.io.Serializable;
import java.util.List;

/**
 * 菜品销售毛利图表
 */
public class DishesSaleGrossProfitChartModel implements Serializable {

	/** 图表标题 */
	private String title;

	/** 开始时间 */
	private String startTime;

	/** 结束时间 */
	private String endTime;

	/** 图表数据 */
	private List<DishesSaleChartData> list;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public List<DishesSaleChartData> getList() {
		return list;
	}

	/**
	 * The list reference is kept as is, so edits to it after this call also change the chart data.
	 */
	public void setList(List<DishesSaleChartData> list) {
		this.list = list;
	}

}
