/*
 * Extends BaseArticle with what a dish cost card adds: the quantity used, the warehouse's id and
 * name, and a material code. All four are stored as strings and are set independently of one
 * another.
 */
package com.peldadex.manager.bean.statistic.dishescostcard;

import com.peldadex.manager.bean.base.BaseArticle;

/**
 * 菜品成本卡中的物品
 */
public class CostCardDishesArticle extends BaseArticle {

	/** 用量 */
	private String operateCount;

	/** 仓库id */
	private String warehouseId;

	/** 仓库名称 */
	private String warehouseName;

	/** 原料物料代码 */
	private String materialSn;

	public String getOperateCount() {
		return operateCount;
	}

	/**
	 * The quantity is kept as text exactly as supplied; nothing here parses it or checks that it
	 * is positive.
	 */
	public void setOperateCount(String operateCount) {
		this.operateCount = operateCount;
	}

	public String getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	public String getMaterialSn() {
		return materialSn;
	}

	public void setMaterialSn(String materialSn) {
		this.materialSn = materialSn;
	}

}
