/*
 * Records one lost or damaged item for a shop: name, specification, count, unit name, amount and
 * date as strings, plus the position it was reported at and the department. The position and
 * department are held as whole BasePosition and Department objects rather than ids. All fields are
 * plain stored values with no checks.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.shop.Department;

import java.io.Serializable;

/**
 * 门店损耗的物品
 */
public class ShopLossArticleInfo implements Serializable {

	/** 物品名称 */
	private String name;

	/** 规格 */
	private String specification;

	/** 数量 */
	private String count;

	/** 单位名称 */
	private String unitName;

	/** 金额 */
	private String amount;

	/** 日期 */
	private String date;

	/** 报损位置 */
	private BasePosition positionModel;

	/** 部门 */
	private Department departmentModel;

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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public BasePosition getPositionModel() {
		return positionModel;
	}

	/**
	 * Stores the given BasePosition reference directly, so changes made to that object elsewhere
	 * are visible through getPositionModel.
	 */
	public void setPositionModel(BasePosition positionModel) {
		this.positionModel = positionModel;
	}

	public Department getDepartmentModel() {
		return departmentModel;
	}

	/**
	 * Keeps the given Department reference as is; it is not copied, and it stays null until this
	 * setter is called.
	 */
	public void setDepartmentModel(Department departmentModel) {
		this.departmentModel = departmentModel;
	}

}
