/*
 * Describes one entry on the page for starting an application: a numeric application type, its
 * name, a description, an icon address and a visibility status.
 */
package com.peldadex.manager.bean.launched;

import java.io.Serializable;

/**
 * 发起申请页面的模块
 */
public class LaunchManageModule implements Serializable {

	/** 申请类型 */
	private int type;

	/** 申请类型名称 */
	private String typeName;

	/** 描述 */
	private String describe;

	/** 图标地址 */
	private String icon;

	/** 状态：0隐藏，1显示 */
	private int status;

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

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getStatus() {
		// Per the field note, 0 hides the module and 1 shows it, and nothing here checks for other
		// values.
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
