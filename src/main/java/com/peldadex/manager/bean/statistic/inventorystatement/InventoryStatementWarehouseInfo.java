/*
 * Holds one warehouse's slice of an inventory report, with its id, name, numeric type and article
 * list. It also offers a case-insensitive search over that list that stamps each hit with this
 * warehouse's name, so every hit carries the warehouse it came from.
 */
package com.peldadex.manager.bean.statistic.inventorystatement;

import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 库存报表中一个仓库的数据
 */
public class InventoryStatementWarehouseInfo implements Serializable {

	/** 仓库id */
	private String id;

	/** 仓库名称 */
	private String name;

	/** 仓库类型 */
	private int type;

	/** 仓库中的物品 */
	private List<InventoryStatementArticleInfo> articleList;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<InventoryStatementArticleInfo> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<InventoryStatementArticleInfo> articleList) {
		this.articleList = articleList;
	}

	/**
	 * 按名称、拼音、简拼搜索物品（忽略大小写）
	 */
	public List<InventoryStatementArticleInfo> searchArticles(String key) {
		// A new list is built on every call, so callers never get the stored articleList back.
		// When CommonUtils.isEmpty reports no articles, that new list is returned empty rather
		// than null.
		List<InventoryStatementArticleInfo> result = new ArrayList<InventoryStatementArticleInfo>();
		if (CommonUtils.isEmpty(articleList)) {
			return result;
		}
		for (InventoryStatementArticleInfo info : articleList) {
			// A hit on any one of name, full pinyin or short pinyin is enough, so a key typed in
			// Latin letters can match a name written in Chinese characters.
			if (StringUtils.ignoreCaseContains(info.getName(), key)
					|| StringUtils.ignoreCaseContains(info.getPinyin(), key)
					|| StringUtils.ignoreCaseContains(info.getSimplePinyin(), key)) {
				// This sets the name on the shared article object itself, not on a copy, so it
				// stays set after the search.
				info.setWarehouseName(name);
				result.add(info);
			}
		}
		return result;
	}

}
