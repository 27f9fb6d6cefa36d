/*
 * Plain holder, not a response envelope, that pairs a section title with the
 * ReplenishmentDishesInfo entries of a replenishment detail; it has the same shape as
 * ReplenishmentArticleGroup but holds dishes.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;

import java.util.List;

/**
 * 补货单详情的菜品分组
 */
public class ReplenishmentDishesGroup {

	/** 分组标题 */
	private String title;

	/** 菜品 */
	private List<ReplenishmentDishesInfo> dishesInfoList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ReplenishmentDishesInfo> getDishesInfoList() {
		return dishesInfoList;
	}

	public void setDishesInfoList(List<ReplenishmentDishesInfo> dishesInfoList) {
		this.dishesInfoList = dishesInfoList;
	}

}
