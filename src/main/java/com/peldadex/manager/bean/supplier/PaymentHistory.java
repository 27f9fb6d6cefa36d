/*
 * One payment record for a supplier, adding a payment amount string to the fields inherited from
 * BaseVo.
 */
package com.peldadex.manager.bean.supplier;

import com.peldadex.manager.bean.base.BaseVo;

/**
 * 供应商的付款记录
 */
public class PaymentHistory extends BaseVo {

	/** 付款金额 */
	private String amount;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

}
