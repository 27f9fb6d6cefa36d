/*
 * Holds three lists of article category entities, grouped as created, updated and deleted, so
 * category changes can travel as one batch. Setters store the given list reference as is.
 */
package com.peldadex.manager.bean.base;

import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class BaseArticleCURD {

	/** 新建的分类列表 */
	protected List<ArticleCategoryEntity> createTypeList;

	/** 修改的分类列表 **/
	protected List<ArticleCategoryEntity> updateTypeList;

	/** 删除的分类列表 **/
	protected List<ArticleCategoryEntity> deleteTypeList;

	public List<ArticleCategoryEntity> getCreateTypeList() {
		// A null field yields a new empty ArrayList that is never stored. Callers can iterate
		// without a null check, but anything added to that list is lost.
		if(createTypeList == null)
			return new ArrayList<ArticleCategoryEntity>();

		return createTypeList;
	}

	public void setCreateTypeList(List<ArticleCategoryEntity> createTypeList) {
		this.createTypeList = createTypeList;
	}

	public List<ArticleCategoryEntity> getUpdateTypeList() {
		if(updateTypeList == null)
			return new ArrayList<ArticleCategoryEntity>();

		return updateTypeList;
	}

	public void setUpdateTypeList(List<ArticleCategoryEntity> updateTypeList) {
		this.updateTypeList = updateTypeList;
	}

	public List<ArticleCategoryEntity> getDeleteTypeList() {
		if(deleteTypeList == null)
			return new ArrayList<ArticleCategoryEntity>();

		return deleteTypeList;
	}

	public void setDeleteTypeList(List<ArticleCategoryEntity> deleteTypeList) {
		this.deleteTypeList = deleteTypeList;
	}


}
