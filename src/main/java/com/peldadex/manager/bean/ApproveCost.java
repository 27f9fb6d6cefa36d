/*
 * Data holder for one expense awaiting approval: name, document number, total, color marker, and
 * the shop and order type it belongs to.
 */
package com.peldadex.manager.bean;

import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.bean.shop.Shop;

public class ApproveCost extends BaseVo {

	/**
	 * 费用名称
	 */
	private String expenseName;
	/**
	 * 单据编号
	 */
	private String expenseSn;
	/**
	 * 费用合计
	 */
	private String amountTotal;
	/**
	 * 颜色标识
	 */
	private Integer colorId;

	private Shop shopModel;

	private OrderType typeModel;

	public Integer getColorId() {
		return colorId;
	}

	public void setColorId(Integer colorId) {
		this.colorId = colorId;
	}

	public Shop getShopModel() {
		return shopModel;
	}

	public void setShopModel(Shop shopModel) {
		this.shopModel = shopModel;
	}

	public String getExpenseName() {
		return expenseName;
	}

	public void setExpenseName(String expenseName) {
		this.expenseName = expenseName;
	}

	public String getExpenseSn() {
		return expenseSn;
	}

	public void setExpenseSn(String expenseSn) {
		this.expenseSn = expenseSn;
	}

	public String getAmountTotal() {
		return amountTotal;
	}

	public void setAmountTotal(String amountTotal) {
		this.amountTotal = amountTotal;
	}

	public OrderType getTypeModel() {
		return typeModel;
	}

	public void setTypeModel(OrderType typeModel) {
		this.typeModel = typeModel;
	}
}
