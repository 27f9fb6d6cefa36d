/*
 * Holds an article category in the usage-detail statistics: its id, its name and the category's
 * total usage amount as a string.
 */
package com.peldadex.manager.bean.statistic.usedetail;

import java.io.Serializable;

/**
 * 领用明细的物品分类
 */
public class UseDetailArticleCategory implements Serializable {

	/** 分类id */
	private String id;

	/** 分类名称 */
	private String name;

	/** 分类领用总金额 */
	private String amountTotal;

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

	public String getAmountTotal() {
		return amountTotal;
	}

	/**
	 * The total is stored as given and is never summed from articles here.
	 */
	public void setAmountTotal(String amountTotal) {
		this.amountTotal = amountTotal;
	}

}
