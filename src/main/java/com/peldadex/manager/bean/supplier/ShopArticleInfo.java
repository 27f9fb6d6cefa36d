/*
 * Pairs a shop name with the ArticleInfo items sent to a supplier for that shop. SupplierMatchInfo
 * holds a list of these, one per shop.
 */
package com.peldadex.manager.bean.supplier;

import com.peldadex.manager.bean.approve.ArticleInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 发给供应商的某门店的物品
 */
public class ShopArticleInfo implements Serializable {

	/** 门店名称 */
	private String name;

	/** 物品 */
	private List<ArticleInfo> articleList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ArticleInfo> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<ArticleInfo> articleList) {
		this.articleList = articleList;
	}

}
