/*
 * Selectable filter entry for the loss report: an id and a name, plus a mutable chose flag that
 * holds its selected state.
 */
package com.peldadex.manager.bean;

import java.io.Serializable;

/**
 * 损耗报表的筛选位置（部门、仓库）
 */
public class LossPosition implements Serializable {

	/** id */
	private String id;

	/** 名称 */
	private String name;

	/** 是否选中 */
	private boolean chose;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChose() {
		return chose;
	}

	public void setChose(boolean chose) {
		this.chose = chose;
	}

}
