/*
 * Pairs a numeric order type id with its display name as a plain serializable value for choosing
 * an order type.
 */
package com.peldadex.manager.bean.launched;

import java.io.Serializable;

/**
 * 报单类型Model
 */
public class OrderType implements Serializable {

	/** 报单类型id */
	private int type;

	/** 报单类型名称 */
	private String typeName;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
