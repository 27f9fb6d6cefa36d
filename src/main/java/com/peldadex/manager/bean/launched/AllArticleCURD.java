/*
 * Extends the category change lists with three lists of article entities, also grouped as created,
 * updated and deleted. One object can then carry a batch of both category and article changes.
 * These getters follow the parent's pattern: a null field yields a new empty ArrayList that is not
 * stored. To fill a list, build it and pass it to the setter.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.base.BaseArticleCURD;
import com.peldadex.manager.storage.db.entity.ArticleEntity;

import java.util.ArrayList;
import java.util.List;

public class AllArticleCURD extends BaseArticleCURD {

	/** 新建的商品列表 */
	private List<ArticleEntity> createArticleList;

	/** 修改的商品列表 **/
	private List<ArticleEntity> updateArticleList;

	/** 删除的商品列表 **/
	private List<ArticleEntity> deleteArticleList;

	public List<ArticleEntity> getCreateArticleList() {
		if(createArticleList == null)
			return new ArrayList<ArticleEntity>();

		return createArticleList;
	}

	public void setCreateArticleList(List<ArticleEntity> createArticleList) {
		this.createArticleList = createArticleList;
	}

	public List<ArticleEntity> getUpdateArticleList() {
		if(updateArticleList == null)
			return new ArrayList<ArticleEntity>();

		return updateArticleList;
	}

	public void setUpdateArticleList(List<ArticleEntity> updateArticleList) {
		this.updateArticleList = updateArticleList;
	}

	public List<ArticleEntity> getDeleteArticleList() {
		if(deleteArticleList == null)
			return new ArrayList<ArticleEntity>();

		return deleteArticleList;
	}

	public void setDeleteArticleList(List<ArticleEntity> deleteArticleList) {
		this.deleteArticleList = deleteArticleList;
	}
}
