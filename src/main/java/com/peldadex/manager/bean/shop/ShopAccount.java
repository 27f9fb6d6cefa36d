/*
 * Holds a shop's running account totals on top of the inherited Shop data: income, expenses,
 * balance and opening balance. Each total is kept as a string in a public field, and the plain
 * getters and setters read and write that same field.
 */
package com.peldadex.manager.bean.shop;

/**
 * 门店结存
 */
public class ShopAccount extends Shop {

	public String incomeTotal;// 收入合计
	public String expensesTotal;// 支出合计
	public String balanceTotal;// 结余合计
	public String beginBalanceTotal;//期初结余合计

	public String getIncomeTotal() {
		return incomeTotal;
	}

	public void setIncomeTotal(String incomeTotal) {
		this.incomeTotal = incomeTotal;
	}

	public String getExpensesTotal() {
		return expensesTotal;
	}

	public void setExpensesTotal(String expensesTotal) {
		this.expensesTotal = expensesTotal;
	}

	public String getBalanceTotal() {
		return balanceTotal;
	}

	public void setBalanceTotal(String balanceTotal) {
		this.balanceTotal = balanceTotal;
	}

    public String getBeginBalanceTotal() {
        return beginBalanceTotal;
    }

    public void setBeginBalanceTotal(String beginBalanceTotal) {
        this.beginBalanceTotal = beginBalanceTotal;
    }
}
