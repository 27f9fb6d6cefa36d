/*
 * Article category with id, name, shop id and a UI selected flag, plus a JSON string form produced
 * through fastjson.
 */
package com.peldadex.manager.bean.launched;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 物品分类
 */
public class ArticleCategory implements Serializable {

	/** 分类id */
	protected String id;

	/** 分类名称 */
	protected String name;

	/** 所属门店id */
	protected String shopId;

	/** 是否选中（界面使用） */
	protected boolean chose;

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

	public boolean isChose() {
		return chose;
	}

	public void setChose(boolean chose) {
		this.chose = chose;
	}

	/**
	 * 转成JSON字符串，用于页面间传递
	 */
	public String toJsonString() {
		// fastjson serializes through the getters, so the chose flag is written into the string as
		// well.
		return JSONObject.toJSONString(this);
	}

}
