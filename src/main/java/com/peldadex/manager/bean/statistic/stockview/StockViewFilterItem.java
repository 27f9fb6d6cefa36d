/*
 * One selectable option in the stock view filter, implementing FilterItemInterface with an id, a
 * display name and a select flag that starts false.
 */
package com.peldadex.manager.bean.statistic.stockview;

import com.peldadex.manager.bean.statistic.filter.FilterItemInterface;

import java.io.Serializable;

/**
 * 库存查看的筛选项
 */
public class StockViewFilterItem implements Serializable, FilterItemInterface {

	/** id */
	private String id;

	/** 名称 */
	private String name;

	/** 是否默认选中 */
	private boolean select;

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

	public boolean isSelect() {
		return select;
	}

	/**
	 * Changes only this item's flag; no other item in the section is updated.
	 */
	public void setSelect(boolean select) {
		this.select = select;
	}

}
