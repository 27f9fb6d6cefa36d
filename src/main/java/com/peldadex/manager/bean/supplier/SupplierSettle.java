/*
 * Extends Supplier with three settlement totals: settled, unsettled and overall. They are kept as
 * strings exactly as received, with no arithmetic or check that they add up.
 */
package com.peldadex.manager.bean.supplier;

public class SupplierSettle extends Supplier {

	public String settleAmount;	 // 已结款总金额
	public String noSettleAmount;	 // 未结款总金额
	public String amount;			 // 总金额


	public String getSettleAmount() {
		return settleAmount;
	}

	public void setSettleAmount(String settleAmount) {
		this.settleAmount = settleAmount;
	}

	public String getNoSettleAmount() {
		return noSettleAmount;
	}

	public void setNoSettleAmount(String noSettleAmount) {
		this.noSettleAmount = noSettleAmount;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

}
