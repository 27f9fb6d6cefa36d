/*
 * Pairs a numeric order status code with its display name as a plain serializable value for lists
 * of order states.
 */
package com.peldadex.manager.bean.launched;

import java.io.Serializable;

/**
 * 报单状态Model
 */
public class OrderStatus implements Serializable {

	/** 报单状态 */
	private int status;

	/** 报单状态名称 */
	private String statusName;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

}
