/*
 * Named group of ArticleInfo rows in a headquarters warehouse receipt.
 */
package com.peldadex.manager.bean.approve;

import com.peldadex.manager.utils.ArticleUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 总仓入库单中的一组物品
 */
public class HeadquartersPurchaseOrderArticleInfo implements Serializable {

	/** 名称 */
	private String name;

	/** 物品列表 */
	private List<ArticleInfo> list;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ArticleInfo> getList() {
		return list;
	}

	public void setList(List<ArticleInfo> list) {
		this.list = list;
	}

	/**
	 * 格式化物品数据
	 */
	public void formatData() {
		// Passes the list as a whole to ArticleUtils.formatArticleList; this class adds no per-row
		// handling.
		ArticleUtils.formatArticleList(list);
	}

}
