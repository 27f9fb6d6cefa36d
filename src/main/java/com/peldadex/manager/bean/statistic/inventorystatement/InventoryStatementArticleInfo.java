/*
 * Extends BaseArticle with one stocktake line for an article in a warehouse, all kept as strings.
 * The line holds the book count, the counted quantity, the overage and deficit counts, and the
 * warehouse id and name. Nothing here derives overage or deficit from the other two counts, and
 * the four counts are never checked against each other.
 */
package com.peldadex.manager.bean.statistic.inventorystatement;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.bean.base.BaseArticle;

public class InventoryStatementArticleInfo extends BaseArticle {
	
	// 帐面数
	private String bookCount;
	// 盘点数
	private String inventoryCount;
	// 盘盈数
	private String overageCount;
	// 盘亏数
	private String deficitCount;
	// 仓库id
	private String warehouseId;
	// 仓库名称
	@JSONField(serialize = false, deserialize = false)
	private String warehouseName;
	
	public String getBookCount() {
		return bookCount;
	}
	public void setBookCount(String bookCount) {
		this.bookCount = bookCount;
	}
	public String getInventoryCount() {
		return inventoryCount;
	}
	public void setInventoryCount(String inventoryCount) {
		this.inventoryCount = inventoryCount;
	}
	public String getOverageCount() {
		return overageCount;
	}
	public void setOverageCount(String overageCount) {
		this.overageCount = overageCount;
	}
	public String getDeficitCount() {
		return deficitCount;
	}
	public void setDeficitCount(String deficitCount) {
		this.deficitCount = deficitCount;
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

}
