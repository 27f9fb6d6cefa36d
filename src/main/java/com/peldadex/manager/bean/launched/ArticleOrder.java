/*
 * Extends the base order with article details: an expected time, the article list, and the
 * inventory name, time and position. toJsonString serializes the whole object with fastjson.
 * formatDecimalPoint rewrites the total and each article's count and price in place with
 * StringUtils formatters, so the stored values themselves change.
 */
package com.peldadex.manager.bean.launched;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.bean.base.BaseOrder;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

/**
 * 物品类报单Order
 */
public class ArticleOrder extends BaseOrder {

	/** 预计日期 */
	private String expectTime;

	/** 物品列表 */
	private List<LaunchArticleInfo> articleList;

	/** 盘点的名称 */
	private String inventoryName;

	/** 盘点的日期 */
	private String inventoryTime;

	/** 盘点的所在位置 */
	private LaunchLossPosition positionModel;

	public String getExpectTime() {
		return expectTime;
	}

	public void setExpectTime(String expectTime) {
		this.expectTime = expectTime;
	}

	public List<LaunchArticleInfo> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<LaunchArticleInfo> articleList) {
		this.articleList = articleList;
	}

	public String getInventoryName() {
		return inventoryName;
	}

	public void setInventoryName(String inventoryName) {
		this.inventoryName = inventoryName;
	}

	public String getInventoryTime() {
		return inventoryTime;
	}

	public void setInventoryTime(String inventoryTime) {
		this.inventoryTime = inventoryTime;
	}

	public LaunchLossPosition getPositionModel() {
		return positionModel;
	}

	public void setPositionModel(LaunchLossPosition positionModel) {
		this.positionModel = positionModel;
	}

	public String toJsonString() {
		return JSONObject.toJSONString(this);
	}

	public void formatDecimalPoint() {
		setAmountTotal(StringUtils.getFormatMyLaunchedAmountString(amountTotal));
		// The loop needs articleList to be set: a null list throws NullPointerException here. With
		// an empty list, only the total is reformatted.
		for (LaunchArticleInfo article : articleList) {
			article.setCount(StringUtils.getFormatMyLaunchedCountString(article.getCount()));
			article.setPrice(StringUtils.getFormatMyLaunchedAmountString(article.getPrice()));
		}
	}
}
