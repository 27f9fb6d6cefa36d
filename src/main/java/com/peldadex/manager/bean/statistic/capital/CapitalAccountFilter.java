/*
 * Holds one account filter for capital statistics: an int id (0 or 1 by its field comment) and a
 * display name.
 */
package com.peldadex.manager.bean.statistic.capital;

import java.io.Serializable;

/**
 * 资金统计的账户筛选条件
 */
public class CapitalAccountFilter implements Serializable {

	/** 筛选id：0全部账户，1账户流水 */
	private int id;

	/** 筛选名称 */
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
