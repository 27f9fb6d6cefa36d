/*
 * Holds one coupon row for member statistics: title, date, and the issued, used and remaining
 * counts, all kept as strings.
 */
package com.peldadex.manager.bean.statistic.member;

import java.io.Serializable;

/**
 * 会员优惠券
 */
public class ShopMemberPreferential implements Serializable {

	/** 优惠券名称 */
	private String title;

	/** 日期 */
	private String date;

	/** 发放数量 */
	private String totalCount;

	/** 已使用数量 */
	private String usedCount;

	/** 剩余数量 */
	private String surplusCount;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getUsedCount() {
		return usedCount;
	}

	public void setUsedCount(String usedCount) {
		this.usedCount = usedCount;
	}

	public String getSurplusCount() {
		return surplusCount;
	}

	/**
	 * The remaining count is stored on its own; nothing here derives it from or checks it against
	 * totalCount minus usedCount.
	 */
	public void setSurplusCount(String surplusCount) {
		this.surplusCount = surplusCount;
	}

}
