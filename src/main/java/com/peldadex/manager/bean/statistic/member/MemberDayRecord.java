/*
 * Holds one day of member account totals as strings: the date with recharge, bonus, consumption
 * and balance amounts. It repeats those five fields of CashierMember without the identity,
 * discount, points, coupon and row-type fields. The class does no arithmetic, so balance is not
 * computed from the other amounts here.
 */
package com.peldadex.manager.bean.statistic.member;

import com.peldadex.manager.bean.base.BaseVo;

public class MemberDayRecord extends BaseVo {
	private String date;
	private String rechargeAmount; // 充值金额
	private String presentAmount; // 赠送金额
	private String consumeAmount; // 消费金额
	private String balanceAmount; // 余额

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRechargeAmount() {
		return rechargeAmount;
	}

	public void setRechargeAmount(String rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}

	public String getPresentAmount() {
		return presentAmount;
	}

	public void setPresentAmount(String presentAmount) {
		this.presentAmount = presentAmount;
	}

	public String getConsumeAmount() {
		return consumeAmount;
	}

	public void setConsumeAmount(String consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public String getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(String balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

}
