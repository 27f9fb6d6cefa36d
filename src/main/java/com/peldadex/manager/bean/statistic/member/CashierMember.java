/*
 * Carries one member's cashier figures as strings: id, name and date, then recharge, bonus,
 * consumption and balance amounts, discount, points and coupon amount. The int type field marks an
 * instance as a title row or a content row using the two constants, and it defaults to content.
 */
package com.peldadex.manager.bean.statistic.member;

import com.peldadex.manager.bean.base.BaseVo;

public class CashierMember extends BaseVo {
	/**
	 * Title marker for type. Instances never passed to setType or assigned directly keep
	 * TYPE_CONTENT instead.
	 */
	public static final int TYPE_TITLE = 1;
	public static final int TYPE_CONTENT = 2;

	private String id;
	private String name;
	private String date;
	private String rechargeAmount; // 充值金额
	private String presentAmount; // 赠送金额
	private String consumeAmount; // 消费金额
	private String balanceAmount; // 余额
	private String discount; // 折扣
	private String pointsExchange; //积分
	private String couponAmount; // 优惠券金额
	/**
	 * Public and also exposed through getType and setType, so it can be read or written either
	 * way.
	 */
	public int type = TYPE_CONTENT;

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

	public int getType() {
		return type;
	}

	/**
	 * No range check: values other than TYPE_TITLE and TYPE_CONTENT are stored as given.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getPointsExchange() {
		return pointsExchange;
	}

	public void setPointsExchange(String pointsExchange) {
		this.pointsExchange = pointsExchange;
	}

	public String getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(String couponAmount) {
		this.couponAmount = couponAmount;
	}

}
