/*
 * Names one choice of how many past weeks a replenishment plan refers to; for example, new
 * ReferWeek(name, 4) builds a four-week option.
 */
package com.peldadex.manager.bean.launched;

import java.io.Serializable;

/**
 * 智能补货计划参考的周数
 */
public class ReferWeek implements Serializable {

	/** 名称 */
	private String name;

	/** 参考的周数 */
	private int weekCount;

	public ReferWeek() {
	}

	public ReferWeek(String name, int weekCount) {
		this.name = name;
		this.weekCount = weekCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getWeekCount() {
		return weekCount;
	}

	public void setWeekCount(int weekCount) {
		this.weekCount = weekCount;
	}

}
