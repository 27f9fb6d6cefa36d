/*
 * Serializable base for locations such as warehouses: id, name and an int type code, with plain
 * getters and setters.
 */
package com.peldadex.manager.bean.base;

import java.io.Serializable;

/**
 * 仓库、库存类型等位置的基类
 */
public class BasePosition implements Serializable {

	/** 位置id */
	private String id;

	/** 位置名称 */
	private String name;

	/** 位置类型 */
	private int type;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
