/*
 * Serializable holder of one approval type code and its display name, offered as a choice when
 * filtering lists.
 */
package com.peldadex.manager.bean;

import java.io.Serializable;

/**
 * 审批（申请）类型，列表筛选使用
 */
public class ApplyType implements Serializable {

	/** 审批类型，0为全部 */
	private int type;

	/** 审批类型名称 */
	private String typeName;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
