/*
 * Article found by search while building an outbound or transfer order. It carries per-warehouse
 * stock in warehouseList and can be converted into the ArticleInfo used inside approval forms.
 */
package com.peldadex.manager.bean.approve;

import com.peldadex.manager.bean.base.BaseArticle;

import java.util.List;

/**
 * 出库、调拨时搜索添加的物品
 */
public class LeaveStoreAddArticleInfo extends BaseArticle {

	/** 物品所在的仓库及剩余数量 */
	private List<LeaveStoreAddArticleInfoRepository> warehouseList;

	public List<LeaveStoreAddArticleInfoRepository> getWarehouseList() {
		return warehouseList;
	}

	public void setWarehouseList(List<LeaveStoreAddArticleInfoRepository> warehouseList) {
		this.warehouseList = warehouseList;
	}

	/**
	 * 转换为审批单中的物品
	 */
	public ArticleInfo changeToArticleInfo() {
		// Copies fields one by one into a fresh ArticleInfo. lockPrice, warehouseList and the
		// BaseVo timestamps are not carried over, so add a line here if ArticleInfo must keep any
		// of them.
		ArticleInfo articleInfo = new ArticleInfo();
		articleInfo.setId(getId());
		articleInfo.setName(getName());
		articleInfo.setPinyin(getPinyin());
		articleInfo.setSimplePinyin(getSimplePinyin());
		articleInfo.setSpecification(getSpecification());
		articleInfo.setUnitKey(getUnitKey());
		articleInfo.setUnitName(getUnitName());
		articleInfo.setUnitRatio(getUnitRatio());
		articleInfo.setViceUnitName(getViceUnitName());
		articleInfo.setIsMultipleUnit(getIsMultipleUnit());
		articleInfo.setCategoryId(getCategoryId());
		articleInfo.setCategoryName(getCategoryName());
		articleInfo.setPrice(getPrice());
		articleInfo.setSurplus(getSurplus());
		articleInfo.setShopId(getShopId());
		return articleInfo;
	}

}
