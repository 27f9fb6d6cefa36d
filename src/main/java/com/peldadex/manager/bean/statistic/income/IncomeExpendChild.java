/*
 * Holds one child line of an income and expense breakdown: a name, an amount string and a remark,
 * stored without any checks.
 */
package com.peldadex.manager.bean.statistic.income;

import java.io.Serializable;

/**
 * 收支明细的子项
 */
public class IncomeExpendChild implements Serializable {

	/** 名称 */
	private String name;

	/** 金额 */
	private String amount;

	/** 备注 */
	private String remark;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
