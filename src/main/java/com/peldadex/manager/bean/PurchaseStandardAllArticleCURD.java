/*
 * Carries a batch of pending edits to a purchase standard in one object. The edits are articles
 * and categories, each split into created, updated and deleted lists. Every list stays null until
 * set, since no field has a default.
 */
package com.peldadex.manager.bean;

import java.util.List;

public class PurchaseStandardAllArticleCURD {
	/** 新增的商品 */
	private List<PurchaseStandardArticle> createArticleList;
	/** 修改的商品 */
	private List<PurchaseStandardArticle> updateArticleList;
	/** 删除的商品 */
	private List<PurchaseStandardArticle> deleteArticleList;

	/** 新增的分类 */
	protected List<PurchaseStandardArticleCategory> createTypeList;
	/** 更新的分类 */
	protected List<PurchaseStandardArticleCategory> updateTypeList;
	/** 删除的分类 */
	protected List<PurchaseStandardArticleCategory> deleteTypeList;

	/**
	 * Getters return the stored list itself, so changes made through a returned list change this
	 * object.
	 */
	public List<PurchaseStandardArticle> getCreateArticleList() {
		return createArticleList;
	}

	public void setCreateArticleList(List<PurchaseStandardArticle> createArticleList) {
		this.createArticleList = createArticleList;
	}

	public List<PurchaseStandardArticle> getUpdateArticleList() {
		return updateArticleList;
	}

	public void setUpdateArticleList(List<PurchaseStandardArticle> updateArticleList) {
		this.updateArticleList = updateArticleList;
	}

	public List<PurchaseStandardArticle> getDeleteArticleList() {
		return deleteArticleList;
	}

	public void setDeleteArticleList(List<PurchaseStandardArticle> deleteArticleList) {
		this.deleteArticleList = deleteArticleList;
	}

	public List<PurchaseStandardArticleCategory> getCreateTypeList() {
		return createTypeList;
	}

	public void setCreateTypeList(List<PurchaseStandardArticleCategory> createTypeList) {
		this.createTypeList = createTypeList;
	}

	public List<PurchaseStandardArticleCategory> getUpdateTypeList() {
		return updateTypeList;
	}

	public void setUpdateTypeList(List<PurchaseStandardArticleCategory> updateTypeList) {
		this.updateTypeList = updateTypeList;
	}

	public List<PurchaseStandardArticleCategory> getDeleteTypeList() {
		return deleteTypeList;
	}

	public void setDeleteTypeList(List<PurchaseStandardArticleCategory> deleteTypeList) {
		this.deleteTypeList = deleteTypeList;
	}
}
