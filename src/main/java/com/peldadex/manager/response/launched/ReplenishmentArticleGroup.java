/*
 * Plain holder, not a response envelope, that pairs a section title with the ArticleInfo entries
 * shown under it in a replenishment order detail.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.approve.ArticleInfo;

import java.util.List;

/**
 * 补货单详情的物品分组
 */
public class ReplenishmentArticleGroup {

	/** 分组标题 */
	private String title;

	/** 物品 */
	private List<ArticleInfo> articleList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ArticleInfo> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<ArticleInfo> articleList) {
		this.articleList = articleList;
	}

}
