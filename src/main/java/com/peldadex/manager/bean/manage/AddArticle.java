/*
 * Holds the form state for adding or editing an item: id, name, specification, unit id and name, a
 * price string and three category levels. Every value is a field with a plain getter and setter,
 * so nothing here checks that the second and third levels belong to the first or that the price
 * parses as a number.
 */
package com.peldadex.manager.bean.manage;

import com.peldadex.manager.bean.personal.AddEditArticleCategoryInfo;

import java.io.Serializable;

/**
 * 新增、编辑的物品
 */
public class AddArticle implements Serializable {

	/** 物品id */
	private String id;

	/** 物品名称 */
	private String name;

	/** 规格 */
	private String specification;

	/** 单位id */
	private String unitId;

	/** 单位名称 */
	private String unitName;

	/** 单价 */
	private String price;

	/** 一级分类 */
	private AddEditArticleCategoryInfo firstCategory;

	/** 二级分类 */
	private AddEditArticleCategoryInfo secondCategory;

	/** 三级分类 */
	private AddEditArticleCategoryInfo thirdCategory;

	/**
	 * No constructor sets any field, so id stays null until setId is called.
	 */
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

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	/**
	 * Price stays a String, so callers parse and format it themselves.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * The category getters return the stored object, so changes made through it alter this
	 * article.
	 */
	public AddEditArticleCategoryInfo getFirstCategory() {
		return firstCategory;
	}

	public void setFirstCategory(AddEditArticleCategoryInfo firstCategory) {
		this.firstCategory = firstCategory;
	}

	public AddEditArticleCategoryInfo getSecondCategory() {
		return secondCategory;
	}

	public void setSecondCategory(AddEditArticleCategoryInfo secondCategory) {
		this.secondCategory = secondCategory;
	}

	public AddEditArticleCategoryInfo getThirdCategory() {
		return thirdCategory;
	}

	public void setThirdCategory(AddEditArticleCategoryInfo thirdCategory) {
		this.thirdCategory = thirdCategory;
	}

}
