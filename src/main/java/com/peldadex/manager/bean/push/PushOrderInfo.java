/*
 * Order keys carried by an approval push: order number, approval type, shop id, category and
 * status. Apart from status, the fields match those in ProcessNotify, so code that opens an order
 * can take its keys from either.
 */
package com.peldadex.manager.bean.push;

import java.io.Serializable;

/**
 * 审批推送中的审批单信息
 */
public class PushOrderInfo implements Serializable {

	/** 单号 */
	private String expenseSn;

	/** 审批单类型 */
	private int approveType;

	/** 门店id */
	private String shopId;

	/** 审批单分类 */
	private int category;

	/** 审批单状态 */
	private int status;

	public String getExpenseSn() {
		return expenseSn;
	}

	public void setExpenseSn(String expenseSn) {
		this.expenseSn = expenseSn;
	}

	public int getApproveType() {
		return approveType;
	}

	public void setApproveType(int approveType) {
		this.approveType = approveType;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	/**
	 * status is the one field here that ProcessNotify does not have.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
