/*
 * Generic section of items grouped under a name. T is left open so any item type can be listed
 * under an index letter, and getArticleList returns the stored list itself.
 */
package com.peldadex.manager.bean.launched;

import java.io.Serializable;
import java.util.List;

/**
 * 按首字母分组的物品
 */
public class SectionArticleInfo<T> implements Serializable {

	/** 分组名称（首字母） */
	private String sectionName;

	/** 分组下的物品 */
	private List<T> articleList;

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public List<T> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<T> articleList) {
		this.articleList = articleList;
	}

}
