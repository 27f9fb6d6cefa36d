/*
 * Holds the details of an approval order sent in a push message: expense number, shop id, approval
 * type and process status.
 */
package com.peldadex.manager.bean.push;

/**
 * 审批单信息
 */
public class ProcessPushOrderInfo {
	private String expenseSn;
	private String shopId;
	/**
	 * The int fields read 0 when never set, and callers cannot tell that apart from a real code of
	 * 0.
	 */
	private int approveType;
	private int processStatus;

	public int getProcessStatus() {
		return processStatus;
	}

	public void setProcessStatus(int processStatus) {
		this.processStatus = processStatus;
	}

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
}
