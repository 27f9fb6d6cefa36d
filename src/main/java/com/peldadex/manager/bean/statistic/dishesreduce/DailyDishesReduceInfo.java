/*
 * Gathers one day's dish reduction data: the date, the day's total amount as text, and the orders
 * involved. The total is stored as given rather than summed from the orders.
 */
package com.peldadex.manager.bean.statistic.dishesreduce;

import com.peldadex.manager.bean.statistic.dishesreduce.DishesOrder;

import java.io.Serializable;
import java.util.List;

/**
 * 每日的菜品减免数据
 */
public class DailyDishesReduceInfo implements Serializable {

	/** 日期 */
	private String date;

	/** 金额 */
	private String amount;

	/** 订单列表 */
	private List<DishesOrder> orderList;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public List<DishesOrder> getOrderList() {
		return orderList;
	}

	/**
	 * Stores the caller's list reference, so the same orders list is shared with the caller and is
	 * not copied.
	 */
	public void setOrderList(List<DishesOrder> orderList) {
		this.orderList = orderList;
	}

}
