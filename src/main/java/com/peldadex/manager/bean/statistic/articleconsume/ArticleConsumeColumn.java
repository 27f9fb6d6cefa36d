/*
 * A report table column that adds a sortable flag and a sort direction to the id and text held by
 * BaseColumn.
 */
package com.peldadex.manager.bean.statistic.articleconsume;

import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.utils.StringUtils;

public class ArticleConsumeColumn extends BaseColumn{

	public ArticleConsumeColumn(int id, String text) {
		super(id, text);
	}

	public boolean sortable;
	public int sortType = 0; // 0：未发生排序  1：升序  2：降序

	public boolean isSortable() {
		return sortable;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	/**
	 * StringUtils maps sortType (0, 1 or 2) to an icon resource, so the returned id always follows
	 * the current sortType.
	 */
	public int getSortTypeIconResId() {
		return StringUtils.getSortTypeIconResId(sortType);
	}

}
