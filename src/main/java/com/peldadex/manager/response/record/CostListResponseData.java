/*
 * Plain data holder for a date, three totals, and an income and an expense CostSection, used as
 * the payload of CostListResponse. Every amount is stored as a String, so any arithmetic must
 * parse the values first.
 */
package com.peldadex.manager.response.record;

import com.peldadex.manager.bean.record.CostSection;

public class CostListResponseData {
	/**
	 * Kept as text; nothing here parses or validates it.
	 */
	public String date;
	/**
	 * Stored independently; no code here derives it from monthIncome and monthExpense, so the
	 * three values agree only if they are set that way.
	 */
	public String surplus;
	public String monthIncome;
	public String monthExpense;
	public CostSection income;
	public CostSection expense;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public String getMonthIncome() {
		return monthIncome;
	}

	public void setMonthIncome(String monthIncome) {
		this.monthIncome = monthIncome;
	}

	public String getMonthExpense() {
		return monthExpense;
	}

	public void setMonthExpense(String monthExpense) {
		this.monthExpense = monthExpense;
	}

	public CostSection getIncome() {
		return income;
	}

	public void setIncome(CostSection income) {
		this.income = income;
	}

	public CostSection getExpense() {
		return expense;
	}

	public void setExpense(CostSection expense) {
		this.expense = expense;
	}

}
