/*
 * One reimbursement expense line, holding an amount and a description as strings in a Serializable
 * bean.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.utils.StringUtils;

import java.io.Serializable;

/**
 * 报销的费用明细
 */
public class ExpenseDetails implements Serializable {

	/** 金额 */
	private String amount;

	/** 费用说明 */
	private String desc;

	public ExpenseDetails() {
	}

	public ExpenseDetails(String amount, String desc) {
		this.amount = amount;
		this.desc = desc;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * 格式化金额
	 */
	public void formatData() {
		// Overwrites amount with the string returned by the approval-amount formatter, so a second
		// call formats text that has already been formatted.
		amount = StringUtils.getFormatMyApproveAmountString(amount);
	}

}
