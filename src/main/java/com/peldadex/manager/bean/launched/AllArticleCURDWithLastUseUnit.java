/*
 * Adds a list of last-used unit entities to the article and category change batch. Unlike the
 * inherited getters, getLastUnitList returns null when unset.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.storage.db.entity.LaunchArticleLastUseUnitEntity;

import java.util.List;

public class AllArticleCURDWithLastUseUnit extends AllArticleCURD {

	/** 商品最后使用单位列表 */
	private List<LaunchArticleLastUseUnitEntity> lastUnitList;

	public List<LaunchArticleLastUseUnitEntity> getLastUnitList() {
		return lastUnitList;
	}

	public void setLastUnitList(List<LaunchArticleLastUseUnitEntity> lastUnitList) {
		this.lastUnitList = lastUnitList;
	}
}
