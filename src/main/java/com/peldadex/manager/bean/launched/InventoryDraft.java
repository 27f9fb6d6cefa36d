/*
 * Holds an inventory count not yet submitted: its position, its date, its name, the counted
 * articles and a uuid key. formateData rewrites each article's count in place with
 * StringUtils.getFormatMyLaunchedCountString. It skips a null or empty list and leaves prices
 * untouched.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

/**
 * 盘点草稿 entity
 */
public class InventoryDraft extends BaseVo {

	/** 盘点的位置信息 */
	private InventoryPosition placeModel;

	/** 盘点的时间信息 */
	private InventoryTime dateModel;

	/** 盘点的名字 */
	private String inventoryName;

	/** 盘点的物品列表 */
	private List<LaunchArticleInfo> articleList;

	/** 主键uuid */
	private String id;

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

	public String getInventoryName() {
		return inventoryName;
	}

	public void setInventoryName(String inventoryName) {
		this.inventoryName = inventoryName;
	}

	public List<LaunchArticleInfo> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<LaunchArticleInfo> articleList) {
		this.articleList = articleList;
	}

	/**
	 * The id is a plain string set by callers; nothing here generates or checks the uuid.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void formateData() {
		if (!CommonUtils.isEmpty(articleList)) {
			for (LaunchArticleInfo article : articleList) {
				article.setCount(StringUtils.getFormatMyLaunchedCountString(article.getCount()));
			}
		}
	}

}
