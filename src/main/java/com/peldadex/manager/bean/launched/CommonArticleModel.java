/*
 * Saved list of frequently used articles: its id, its name and the LaunchArticleInfo items it
 * holds, exposed through plain getters and setters. The list is stored and returned as is, with no
 * copying.
 */
package com.peldadex.manager.bean.launched;

import java.io.Serializable;
import java.util.List;

/**
 * 常用物品清单
 */
public class CommonArticleModel implements Serializable {

	/** 常用清单id */
	private String id;

	/** 常用清单名称 */
	private String name;

	/** 清单中的物品 */
	private List<LaunchArticleInfo> articleList;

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

	public List<LaunchArticleInfo> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<LaunchArticleInfo> articleList) {
		this.articleList = articleList;
	}

}
