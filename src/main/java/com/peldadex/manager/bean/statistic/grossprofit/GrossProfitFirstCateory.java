/*
 * Represents a first-level category in the gross-profit category settings, or a title-only header
 * row. A full entry carries a name and its child ArticleCategory list, while a header row carries
 * only a title.
 */
package com.peldadex.manager.bean.statistic.grossprofit;

import com.peldadex.manager.bean.launched.ArticleCategory;

import java.io.Serializable;
import java.util.List;

/**
 * 毛利分类设置中的一级分类
 */
public class GrossProfitFirstCateory implements Serializable {

	/** 标题（分组标题行使用） */
	private String title;

	/** 一级分类名称 */
	private String name;

	/** 下级分类 */
	private List<ArticleCategory> categoryList;

	/**
	 * Leaves every field null, so the caller must fill name and categoryList through the setters.
	 */
	public GrossProfitFirstCateory() {
	}

	/**
	 * 只有标题的分组标题行
	 */
	public GrossProfitFirstCateory(String title) {
		// Sets only the title, so name and categoryList stay null in header rows built this way.
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ArticleCategory> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<ArticleCategory> categoryList) {
		this.categoryList = categoryList;
	}

}
