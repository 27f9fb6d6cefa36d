/*
 * Holds one income detail filter as an int type code and a name; it can only be built with both
 * values supplied.
 */
package com.peldadex.manager.bean.statistic.income;

import java.io.Serializable;

/**
 * 收入明细的筛选条件
 */
public class IncomeFilter implements Serializable {

	/** 筛选类型，0为全部 */
	private int type;

	/** 名称 */
	private String name;

	/**
	 * The only constructor, so every IncomeFilter starts with both type and name set by the
	 * caller.
	 */
	public IncomeFilter(int type, String name) {
		this.type = type;
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
