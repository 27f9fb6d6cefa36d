/*
 * One permission with an id, a name and a description, plus a chose flag recording whether it is
 * selected. Each is a plain field with a getter and setter.
 */
package com.peldadex.manager.bean.shop;

import java.io.Serializable;

/**
 * 权限
 */
public class Permission implements Serializable {

	/** 权限id */
	private String id;

	/** 权限名称 */
	private String name;

	/** 权限描述 */
	private String desc;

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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isChose() {
		return chose;
	}

	public void setChose(boolean chose) {
		this.chose = chose;
	}

}
