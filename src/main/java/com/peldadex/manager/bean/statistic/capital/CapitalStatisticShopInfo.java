/*
 * Adds a shop's income, expense and balance totals, as strings, to the Shop fields. The totals are
 * public fields with matching accessors.
 */
package com.peldadex.manager.bean.statistic.capital;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.utils.StringUtils;

public class CapitalStatisticShopInfo extends Shop {
	
	/**
	 * 收入总额
	 */
	public String incomeTotal;
	/**
	 * 支出总额
	 */
	public String expendTotal;
	/**
	 * 账户结余金额
	 */
	public String balanceTotal;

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
	 * Rewrites the three totals in place with the same amount formatter used by the account-level
	 * record, so shop rows and account rows come out in the same style.
	 */
	public void formatData() {
		incomeTotal = StringUtils.getFormatStatisticAmountString(incomeTotal);
		expendTotal = StringUtils.getFormatStatisticAmountString(expendTotal);
		balanceTotal = StringUtils.getFormatStatisticAmountString(balanceTotal);
	}
	
}
