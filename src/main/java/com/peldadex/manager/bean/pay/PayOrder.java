/*
 * Pre-payment order: payInfo carries the orderInfo string used to start the payment, and paySn is
 * kept to query the payment result afterwards.
 */
package com.peldadex.manager.bean.pay;

import java.io.Serializable;

/**
 * 支付预订单
 */
public class PayOrder implements Serializable {

	/** 支付信息 */
	private PayInfo payInfo;

	/** 支付单号，查询支付结果使用 */
	public String paySn;

	public PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public String getPaySn() {
		return paySn;
	}

	public void setPaySn(String paySn) {
		this.paySn = paySn;
	}

	/**
	 * 调起支付所需的信息
	 */
	public static class PayInfo implements Serializable {

		/** 订单信息（支付宝订单串或微信支付参数） */
		private String orderInfo;

		public String getOrderInfo() {
			return orderInfo;
		}

		public void setOrderInfo(String orderInfo) {
			this.orderInfo = orderInfo;
		}
	}

}
