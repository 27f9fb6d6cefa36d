/*
 * One paid plan offered for purchase: id, name, price and activity text as strings, an expiry time
 * and a selected flag. The flag is client state set through setSelected, and nothing in this class
 * keeps only one plan selected, so a list screen has to clear the others itself.
 */
package com.peldadex.manager.bean.pay;

import java.io.Serializable;

/**
 * 付费套餐
 */
public class CostInfo implements Serializable {

	/** 套餐id */
	private String id;

	/** 套餐名称 */
	private String name;

	/** 价格 */
	private String price;

	/** 活动信息 */
	private String activityInfo;

	/** 到期时间 */
	private String expireTime;

	/** 是否选中 */
	private boolean selected;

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
