/*
 * Groups LaunchLossPosition entries under a title for sectioned display of loss-report types, and
 * setList keeps the caller's list reference rather than a copy.
 */
package com.peldadex.manager.bean.launched;

import java.io.Serializable;
import java.util.List;

/**
 * 报损类型分组
 */
public class LaunchLossPositionGroup implements Serializable {

	/** 分组标题 */
	private String title;

	/** 分组下的位置 */
	private List<LaunchLossPosition> list;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<LaunchLossPosition> getList() {
		return list;
	}

	public void setList(List<LaunchLossPosition> list) {
		this.list = list;
	}

}
