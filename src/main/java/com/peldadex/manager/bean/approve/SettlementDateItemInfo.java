/*
 * Serializable per-day total in a settlement: an id, the date text and the amount text, stored as
 * received with plain getters and setters.
 */
package com.peldadex.manager.bean.approve;

import java.io.Serializable;

/**
 * 结算单中某日的汇总
 */
public class SettlementDateItemInfo implements Serializable {

	/** id */
	private String id;

	/** 日期 */
	private String date;

	/** 金额 */
	private String amount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

}
