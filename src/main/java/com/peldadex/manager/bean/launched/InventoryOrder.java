/*
 * Extends the base order with inventory details: a uuid key, a position, a date and the counted
 * articles. formateData formats each article count in place and skips a null or empty list. Unlike
 * ArticleOrder.formatDecimalPoint, it changes neither prices nor the inherited total.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.base.BaseOrder;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class InventoryOrder extends BaseOrder {

	/** 主键uuid */
	private String id;

	/** 盘点的位置信息 */
	private InventoryPosition placeModel;

	/** 盘点的时间Model */
	private InventoryTime dateModel;

	/** 盘点的物品列表 */
	private List<LaunchArticleInfo> articleList;

	/**
	 * This id is kept apart from the inherited expenseSn order number.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public InventoryPosition getPlaceModel() {
		return placeModel;
	}

	public void setPlaceModel(InventoryPosition placeModel) {
		this.placeModel = placeModel;
	}

	public InventoryTime getDateModel() {
		return dateModel;
	}

	public void setDateModel(InventoryTime dateModel) {
		this.dateModel = dateModel;
	}

	public List<LaunchArticleInfo> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<LaunchArticleInfo> articleList) {
		this.articleList = articleList;
	}

	public void formateData() {
		if (!CommonUtils.isEmpty(articleList)) {
			for (LaunchArticleInfo article : articleList) {
				article.setCount(StringUtils.getFormatMyLaunchedCountString(article.getCount()));
			}
		}
	}
}
