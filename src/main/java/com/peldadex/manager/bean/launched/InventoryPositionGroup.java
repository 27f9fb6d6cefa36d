/*
 * Groups InventoryPosition entries under a title for sectioned stock-taking display, and setList
 * stores the caller's list reference rather than a copy.
 */
package com.peldadex.manager.bean.launched;

import java.io.Serializable;
import java.util.List;

/**
 * 盘点仓库分组
 */
public class InventoryPositionGroup implements Serializable {

	/** 分组标题 */
	private String title;

	/** 分组下的位置 */
	private List<InventoryPosition> list;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<InventoryPosition> getList() {
		return list;
	}

	public void setList(List<InventoryPosition> list) {
		this.list = list;
	}

}
