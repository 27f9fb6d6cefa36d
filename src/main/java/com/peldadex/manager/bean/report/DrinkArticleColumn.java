/*
 * Adds a sortable flag and an integer sort state to BaseColumn; the state selects which header
 * icon the column shows.
 */
package com.peldadex.manager.bean.report;

import com.peldadex.manager.R;

public class DrinkArticleColumn extends BaseColumn {

	public boolean sortable;
	public int sortType =0;

	public DrinkArticleColumn(int titleNo, String title) {
		super(titleNo, title);
	}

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
	 * Returns the icon for the current state: 1 gives ascending, 2 descending, and 0 or any
	 * unlisted value the normal icon assigned first.
	 */
	public int getSortTypeIconResId() {
		int sourceId = R.mipmap.column_filter_icon_normal;
		switch (sortType) {
			case 0:
				sourceId = R.mipmap.column_filter_icon_normal;
				break;
			case 1:
				sourceId = R.mipmap.column_filter_icon_asc;
				break;
			case 2:
				sourceId = R.mipmap.column_filter_icon_desc;
				break;
		}
		return sourceId;
	}

}
