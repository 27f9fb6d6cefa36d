/*
 * Groups purchase-price article rows into created, updated and deleted lists on top of
 * BaseArticleCURD, so that one object can carry all three kinds of change.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.base.BaseArticleCURD;
import com.peldadex.manager.storage.db.entity.ArticlePurchasePriceEntity;

import java.util.ArrayList;
import java.util.List;

public class PurchasePriceArticleCURD extends BaseArticleCURD {

	/**
	 * 新增商品
	 */
	private List<ArticlePurchasePriceEntity> createArticleList;
	
	/**
	 * 修改商品
	 */
	private List<ArticlePurchasePriceEntity> updateArticleList;
	
	/**
	 * 删除商品
	 */
	private List<ArticlePurchasePriceEntity> deleteArticleList;

	/**
	 * A null list yields a new empty ArrayList that is not stored back, so items added to the
	 * returned list are lost; call setCreateArticleList first to get a list that persists. The
	 * update and delete getters behave the same way.
	 */
	public List<ArticlePurchasePriceEntity> getCreateArticleList() {
		return createArticleList == null ? new ArrayList<ArticlePurchasePriceEntity>() : createArticleList;
	}

	public void setCreateArticleList(List<ArticlePurchasePriceEntity> createArticleList) {
		this.createArticleList = createArticleList;
	}

	public List<ArticlePurchasePriceEntity> getUpdateArticleList() {
		return updateArticleList == null ? new ArrayList<ArticlePurchasePriceEntity>() : updateArticleList;
	}

	public void setUpdateArticleList(List<ArticlePurchasePriceEntity> updateArticleList) {
		this.updateArticleList = updateArticleList;
	}

	public List<ArticlePurchasePriceEntity> getDeleteArticleList() {
		return deleteArticleList == null ? new ArrayList<ArticlePurchasePriceEntity>() : deleteArticleList;
	}

	public void setDeleteArticleList(List<ArticlePurchasePriceEntity> deleteArticleList) {
		this.deleteArticleList = deleteArticleList;
	}

}
