/*
 * One dated turnover figure used as reference history for a replenishment plan, with date and
 * amount both kept as unparsed strings.
 */
package com.peldadex.manager.bean.launched;

import java.io.Serializable;

/**
 * 智能补货计划的参考数据
 */
public class ReplenishmentPlanHistoryData implements Serializable {

	/** 日期 */
	private String date;

	/** 营业额 */
	private String amount;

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
