/*
 * Groups income and expense items under a title, holding a list of IncomeExpendParent entries that
 * is stored and returned as the same reference.
 */
package com.peldadex.manager.bean.statistic.income;

import java.io.Serializable;
import java.util.List;

/**
 * 收支分组
 */
public class IncomeExpendGroup implements Serializable {

	/** 标题：收入、支出 */
	private String title;

	/** 收支项 */
	private List<IncomeExpendParent> list;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<IncomeExpendParent> getList() {
		return list;
	}

	public void setList(List<IncomeExpendParent> list) {
		this.list = list;
	}

}
