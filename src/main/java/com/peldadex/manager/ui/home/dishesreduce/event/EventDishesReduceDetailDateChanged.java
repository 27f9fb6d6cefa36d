/*
 * An immutable event carrying new start and end dates. The fields are set only in the constructor
 * and are read through the two getters.
 */
package com.peldadex.manager.ui.home.dishesreduce.event;

import java.util.Date;

/**
 * 菜品优惠门店详情页的起止日期变化，各类型页面收到后重新加载
 */
public class EventDishesReduceDetailDateChanged {

	private Date startDate;
	private Date endDate;

	public EventDishesReduceDetailDateChanged(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}
}
