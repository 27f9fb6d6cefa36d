/*
 * A complaint record extending BaseVo, holding the shop complained about as a Shop object, a
 * numeric complaint type and the complaint text, each with plain accessors.
 */
package com.peldadex.manager.bean.personal;

import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.bean.shop.Shop;

/**
 * 投诉记录
 */
public class ComplainRecord extends BaseVo {

	/** 投诉的门店 */
	private Shop shopModel;

	/** 投诉类型 */
	private int type;

	/** 投诉内容 */
	private String reason;

	public Shop getShopModel() {
		return shopModel;
	}

	public void setShopModel(Shop shopModel) {
		this.shopModel = shopModel;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

}
