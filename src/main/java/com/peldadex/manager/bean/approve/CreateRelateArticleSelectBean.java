/*
 * Plain serializable id and name pair, offered as a unit or category choice when creating a
 * related article.
 */
package com.peldadex.manager.bean.approve;

import java.io.Serializable;

/**
 * 新建关联物品时可选择的单位、分类
 */
public class CreateRelateArticleSelectBean implements Serializable {

	/** id */
	private String id;

	/** 名称 */
	private String name;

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

}
