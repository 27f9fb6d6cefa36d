/*
 * Carries the summary of an order as shown in a list: its number, type, status, total as text, and
 * the source and transfer shops. spannableAmount runs the stored total through two StringUtils
 * formatters to build styled display text. toString prints the number, type, status and amount,
 * and leaves out both shops.
 */
package com.peldadex.manager.bean.base;

import android.text.SpannableString;

import com.peldadex.manager.bean.launched.OrderStatus;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.utils.StringUtils;

public class BaseListOrder extends BaseVo {

	/** 报单单号 */
	protected String expenseSn;

	/** 报单类型 Model */
	protected OrderType typeModel;

	/** 报单状态 Model */
	protected OrderStatus statusModel;

	/** 报单支出总金额 */
	protected String amountTotal;

	/** 支出门店的Model */
	protected Shop shopModel;

	/** 调拨到的门店的Model */
	protected Shop transferShopModel;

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

	public OrderStatus getStatusModel() {
		return statusModel;
	}

	public void setStatusModel(OrderStatus statusModel) {
		this.statusModel = statusModel;
	}

	public Shop getShopModel() {
		return shopModel;
	}

	public void setShopModel(Shop shopModel) {
		this.shopModel = shopModel;
	}

	public Shop getTransferShopModel() {
		return transferShopModel;
	}

	public void setTransferShopModel(Shop transferShopModel) {
		this.transferShopModel = transferShopModel;
	}

	/**
	 * The total is first formatted as a statistic amount. The empty-string concatenation then
	 * forces the result to a String, so a null result would become the text "null". Finally
	 * getListItemMoneyFormatString wraps it as a SpannableString.
	 */
	public SpannableString spannableAmount() {
		return StringUtils.getListItemMoneyFormatString("" + StringUtils.getFormatStatisticAmountString(getAmountTotal()));
	}
	
	@Override
	public String toString() {
		return "BaseListOrder{" + "expenseSn='" + expenseSn + '\'' + ", typeModel=" + typeModel + ", statusModel=" + statusModel
				+ ", amountTotal=" + amountTotal + '}';
	}
}
