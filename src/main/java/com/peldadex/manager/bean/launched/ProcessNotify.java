/*
 * One workflow notice extending BaseVo. It holds a notice type and HTML content, plus the order
 * number, approval type, shop id and category that identify the order it refers to, each with
 * plain accessors.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.base.BaseVo;

/**
 * 流程通知
 */
public class ProcessNotify extends BaseVo {

	/** 通知类型 */
	private int noticeType;

	/** 通知内容（html） */
	private String info;

	/** 单号 */
	private String expenseSn;

	/** 审批单类型 */
	private int approveType;

	/** 门店id */
	private String shopId;

	/** 审批单分类 */
	private int category;

	public int getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	/**
	 * Per the field note this is HTML, so display code has to render it rather than print the raw
	 * string.
	 */
	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * expenseSn, approveType, shopId and category match the fields of the same names in
	 * PushOrderInfo, so a notice and a push carry the same order keys.
	 */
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

}
