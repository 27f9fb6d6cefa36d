/*
 * A department's usage total with id, name, warehouse, amount, percent and a chart color. It also
 * serves as a pie-chart item through BasePieCharItem, whose getters return amount, colorId and
 * name under other names.
 */
package com.peldadex.manager.bean.statistic;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 部门的领用统计
 */
public class DepartmentUse implements Serializable, BasePieCharItem {

	/** 部门id */
	private String id;

	/** 部门名称 */
	private String name;

	/** 仓库名称 */
	private String warehouseName;

	/** 领用金额 */
	private String amount;

	/** 占比 */
	private String percent;

	/** 图表中的颜色（界面使用） */
	private Integer colorId;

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

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	/**
	 * colorId is an Integer, so it stays null until it is set, and getPieColor passes that null
	 * on.
	 */
	public Integer getColorId() {
		return colorId;
	}

	public void setColorId(Integer colorId) {
		this.colorId = colorId;
	}

	/**
	 * serialize = false keeps fastjson from writing pieAmount, pieColor and pieText, which would
	 * repeat amount, colorId and name.
	 */
	@JSONField(serialize = false)
	@Override
	public String getPieAmount() {
		return amount;
	}

	@JSONField(serialize = false)
	@Override
	public Integer getPieColor() {
		return colorId;
	}

	@JSONField(serialize = false)
	@Override
	public String getPieText() {
		return name;
	}

}
