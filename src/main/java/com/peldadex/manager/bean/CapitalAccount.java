/*
 * Serializable value holder for a funds account: its name plus an opening balance and the date of
 * that balance. Both are kept as strings exactly as received, with plain getters and setters and
 * no parsing or checks.
 */
package com.peldadex.manager.bean;

import java.io.Serializable;

/**
 * 资金账户
 */
public class CapitalAccount implements Serializable {

	/** 账户名称 */
	private String name;

	/** 期初余额 */
	private String beginBalance;

	/** 期初余额日期 */
	private String beginTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBeginBalance() {
		return beginBalance;
	}

	public void setBeginBalance(String beginBalance) {
		this.beginBalance = beginBalance;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

}
