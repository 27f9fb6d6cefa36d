/*
 * A payment method with an id, a name and a selected flag, plus a lookup from the id to its icon
 * resource.
 */
package com.peldadex.manager.bean.pay;

import com.peldadex.manager.R;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayChannel implements Serializable {

	/** 支付方式id：1微信支付，2支付宝支付 */
	private String id;

	/** 支付方式名称 */
	private String name;

	/** 是否选中 */
	private boolean selected;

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

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * 支付方式图标，未知的支付方式为0
	 */
	public int getIconRes() {
		// Calling equals on the literal means a null id falls through to 0 instead of throwing;
		// "1" maps to the WeChat icon and "2" to the Alipay icon.
		if ("1".equals(id)) {
			return R.mipmap.icon_pay_channel_wechat;
		} else if ("2".equals(id)) {
			return R.mipmap.icon_pay_channel_alipay;
		}
		return 0;
	}

}
