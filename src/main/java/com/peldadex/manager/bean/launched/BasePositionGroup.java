/*
 * Titled group of BasePosition entries for grouped display. The list may be null and is returned
 * as stored.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.base.BasePosition;

import java.io.Serializable;
import java.util.List;

/**
 * 位置分组
 */
public class BasePositionGroup implements Serializable {

	/** 分组标题 */
	private String title;

	/** 分组下的位置 */
	private List<BasePosition> list;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<BasePosition> getList() {
		return list;
	}

	public void setList(List<BasePosition> list) {
		this.list = list;
	}

}
