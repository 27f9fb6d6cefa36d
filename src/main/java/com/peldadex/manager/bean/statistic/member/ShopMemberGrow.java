/*
 * One data point of member growth: a date string paired with an int count of new members, which is
 * 0 until set.
 */
package com.peldadex.manager.bean.statistic.member;

import java.io.Serializable;

/**
 * 会员增长
 */
public class ShopMemberGrow implements Serializable {

	/** 日期 */
	private String date;

	/** 新增会员数 */
	private int count;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
