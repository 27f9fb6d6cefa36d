/*
 * Holds a dish category as an id and a name, both stored as strings and exposed through plain
 * accessors.
 */
package com.peldadex.manager.bean.statistic.dishescostcard;

import java.io.Serializable;

/**
 * 菜品分类
 */
public class DishesCategory implements Serializable {

	/** 分类id */
	private String id;

	/** 分类名称 */
	private String name;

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

}
