/*
 * Serializable category record for purchase standards, holding id, name and owning shop id, with
 * plain accessors and no logic.
 */
package com.peldadex.manager.bean;

import java.io.Serializable;

/**
 * 采购标准的物品分类
 */
public class PurchaseStandardArticleCategory implements Serializable {

	/** 分类id */
	private String id;

	/** 分类名称 */
	private String name;

	/** 门店id */
	private String shopId;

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

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

}
