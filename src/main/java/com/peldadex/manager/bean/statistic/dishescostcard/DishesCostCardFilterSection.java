/*
 * Holds one filter group for the dish cost card screen: an id, a name, a multiple-choice flag and
 * its list of StockViewFilterItem options. By implementing FilterSectionInterface typed with
 * StockViewFilterItem, it can be handled by code written against that interface instead of this
 * class.
 */
package com.peldadex.manager.bean.statistic.dishescostcard;

import com.peldadex.manager.bean.statistic.filter.FilterSectionInterface;
import com.peldadex.manager.bean.statistic.stockview.StockViewFilterItem;

import java.io.Serializable;
import java.util.List;

/**
 * 菜品成本卡的筛选分组
 */
public class DishesCostCardFilterSection implements Serializable, FilterSectionInterface<StockViewFilterItem> {

	/** id */
	private String id;

	/** 名称 */
	private String name;

	/** 是否多选 */
	private boolean multiple;

	/** 筛选项 */
	private List<StockViewFilterItem> filterList;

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

	public boolean isMultiple() {
		return multiple;
	}

	/**
	 * The multiple flag starts false, so a section acts as single-choice until this is set to
	 * true.
	 */
	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	public List<StockViewFilterItem> getFilterList() {
		return filterList;
	}

	public void setFilterList(List<StockViewFilterItem> filterList) {
		this.filterList = filterList;
	}

}
