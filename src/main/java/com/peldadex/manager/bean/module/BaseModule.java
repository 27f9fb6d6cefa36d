/*
 * Base description of a feature module: id, name, icon address, charge flag, sort order and a
 * module key string. Its fields are public and also exposed through getters and setters, so
 * subclasses such as CenterModule and other code can read them either way.
 */
package com.peldadex.manager.bean.module;

import java.io.Serializable;

/**
 * 模块
 */
public class BaseModule implements Serializable {

	/** 模块id */
	public String id;

	/** 模块名称 */
	public String name;

	/** 模块图标地址 */
	public String imageUrl;

	/** 是否收费：1收费 */
	public int vat;

	/** 排序 */
	public int sort;

	/** 模块标识，如"account" */
	public String module;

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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Per the field note, 1 marks a paid module, and no other value is interpreted here.
	 */
	public int getVat() {
		return vat;
	}

	public void setVat(int vat) {
		this.vat = vat;
	}

	/**
	 * sort is only stored, and ordering is left to whoever reads it.
	 */
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

}
