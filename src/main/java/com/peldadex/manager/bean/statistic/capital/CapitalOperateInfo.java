/*
 * Represents one movement on a capital account, with the account name, date, balance, amount,
 * remarks and a direction code. Amounts arrive as raw strings, and formatData rewrites balance and
 * amount into display form. Direction is kept as an int so callers can tell income from spending.
 */
package com.peldadex.manager.bean.statistic.capital;

import com.peldadex.manager.utils.StringUtils;

import java.io.Serializable;

/**
 * 资金账户的一条流水
 */
public class CapitalOperateInfo implements Serializable {

	/** 账户名称 */
	private String name;

	/** 日期 */
	private String date;

	/** 余额 */
	private String balance;

	/** 金额 */
	private String amount;

	/** 备注 */
	private String remarks;

	/** 资金方向：0收入，1支出 */
	private int direction;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public int getDirection() {
		return direction;
	}

	/**
	 * Direction is not checked, so values other than 0 and 1 are stored unchanged.
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * 格式化金额
	 */
	public void formatData() {
		// Balance and amount are each overwritten with their formatted text; name, date, remarks
		// and direction are left as they were.
		balance = StringUtils.getFormatStatisticAmountString(balance);
		amount = StringUtils.getFormatStatisticAmountString(amount);
	}

}
