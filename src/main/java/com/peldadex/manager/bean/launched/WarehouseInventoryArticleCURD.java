/*
 * Carries the articles and the categories of a warehouse stock count together, so both lists
 * travel as one object. Either list stays null until its setter is called.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.storage.db.entity.WarehouseInventoryArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.WarehouseInventoryArticleEntity;

import java.util.List;

public class WarehouseInventoryArticleCURD {

	/** 盘点商品 */
	private List<WarehouseInventoryArticleEntity> articleList;
	/** 盘点分类 */
	private List<WarehouseInventoryArticleCategoryEntity> typeList;

	public List<WarehouseInventoryArticleEntity> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<WarehouseInventoryArticleEntity> articleList) {
		this.articleList = articleList;
	}

	public List<WarehouseInventoryArticleCategoryEntity> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<WarehouseInventoryArticleCategoryEntity> typeList) {
		this.typeList = typeList;
	}

}
