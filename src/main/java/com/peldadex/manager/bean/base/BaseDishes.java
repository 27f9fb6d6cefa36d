/*
 * Serializable base record for a dish: id, name, category name, a norms id and name, and a unit
 * price kept as a string. It has plain accessors only, with no parsing of the price and no check
 * that the norms id and name belong together.
 */
package com.peldadex.manager.bean.base;

import java.io.Serializable;

/**
 * 菜品的基类
 */
public class BaseDishes implements Serializable {

	/** 菜品id */
	private String id;

	/** 菜品名称 */
	private String name;

	/** 菜品分类名称 */
	private String categoryName;

	/** 规格id */
	private String normsId;

	/** 规格名称 */
	private String normsName;

	/** 单价 */
	private String unitPrice;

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

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getNormsId() {
		return normsId;
	}

	public void setNormsId(String normsId) {
		this.normsId = normsId;
	}

	public String getNormsName() {
		return normsName;
	}

	public void setNormsName(String normsName) {
		this.normsName = normsName;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

}
