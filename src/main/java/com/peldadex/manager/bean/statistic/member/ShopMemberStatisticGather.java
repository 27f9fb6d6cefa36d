/*
 * Extends Shop with per-shop member figures held as strings. It pairs new-member, recharge and
 * balance figures with their all-member counterparts: total members, total recharge and total
 * balance. Each value is set and read on its own.
 */
package com.peldadex.manager.bean.statistic.member;

import com.peldadex.manager.bean.shop.Shop;

public class ShopMemberStatisticGather extends Shop {

	/** 新增会员 */
	private String addMemberCount;
	/** 会员充值金额 */
	private String rechargeAmount;
	/** 余额结余 */
	private String balance;
	/** 会员总人数 */
	private String memberTotalCount;
	/** 会员充值总金额 */
	private String rechargeTotalAmount;
	/** 会员总余额 */
	private String totalBalance;

	public String getAddMemberCount() {
		return addMemberCount;
	}

	public void setAddMemberCount(String addMemberCount) {
		this.addMemberCount = addMemberCount;
	}

	public String getRechargeAmount() {
		return rechargeAmount;
	}

	public void setRechargeAmount(String rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}

	/**
	 * balance and totalBalance are separate fields, and neither is derived from the other here, so
	 * both need setting.
	 */
	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getMemberTotalCount() {
		return memberTotalCount;
	}

	public void setMemberTotalCount(String memberTotalCount) {
		this.memberTotalCount = memberTotalCount;
	}

	public String getRechargeTotalAmount() {
		return rechargeTotalAmount;
	}

	public void setRechargeTotalAmount(String rechargeTotalAmount) {
		this.rechargeTotalAmount = rechargeTotalAmount;
	}

	public String getTotalBalance() {
		return totalBalance;
	}

	public void setTotalBalance(String totalBalance) {
		this.totalBalance = totalBalance;
	}
}
