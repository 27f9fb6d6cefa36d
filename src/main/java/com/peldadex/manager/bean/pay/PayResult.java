/*
 * Result of a payment query: a status code where 2 means completed, an info message, and the list
 * of Shop records opened by the payment.
 */
package com.peldadex.manager.bean.pay;

import com.peldadex.manager.bean.shop.Shop;

import java.io.Serializable;
import java.util.List;

/**
 * 支付结果
 */
public class PayResult implements Serializable {

	/** 支付状态：2支付完成 */
	private int payStatus;

	/** 结果信息 */
	private String info;

	/** 开通的门店 */
	private List<Shop> shopList;

	/**
	 * Only 2 is documented as complete, and callers compare against it directly.
	 */
	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public List<Shop> getShopList() {
		return shopList;
	}

	public void setShopList(List<Shop> shopList) {
		this.shopList = shopList;
	}

}
