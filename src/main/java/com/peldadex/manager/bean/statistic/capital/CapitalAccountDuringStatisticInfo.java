/*
 * A plain holder for one capital account's income, expense and balance totals, keyed by the
 * account's id and name.
 */
package com.peldadex.manager.bean.statistic.capital;

import com.peldadex.manager.utils.StringUtils;

public class CapitalAccountDuringStatisticInfo {

	/**
	 * 账户id
	 */
	private String id;
	
	/**
	 * 账户名称
	 */
	private String name;
	
	/**
	 * 收入总额
	 */
	private String incomeTotal;
	
	/**
	 * 支出总额
	 */
	private String expendTotal;
	
	/**
	 * 账户结余总额
	 */
	private String balanceTotal;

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

	public String getIncomeTotal() {
		return incomeTotal;
	}

	public void setIncomeTotal(String incomeTotal) {
		this.incomeTotal = incomeTotal;
	}

	public String getExpendTotal() {
		return expendTotal;
	}

	public void setExpendTotal(String expendTotal) {
		this.expendTotal = expendTotal;
	}

	public String getBalanceTotal() {
		return balanceTotal;
	}

	public void setBalanceTotal(String balanceTotal) {
		this.balanceTotal = balanceTotal;
	}
	
	/**
	 * Each total is replaced by StringUtils' formatted string for it, and id and name are left
	 * alone. Because the fields are overwritten, the raw values are lost afterwards, and a second
	 * call reformats the formatted text.
	 */
	public void formatData() {
		incomeTotal = StringUtils.getFormatStatisticAmountString(incomeTotal);
		expendTotal = StringUtils.getFormatStatisticAmountString(expendTotal);
		balanceTotal = StringUtils.getFormatStatisticAmountString(balanceTotal);
	}
}
