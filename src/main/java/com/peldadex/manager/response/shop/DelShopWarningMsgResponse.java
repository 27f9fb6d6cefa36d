/*
 * Envelope whose data is the warning text to show before a shop is deleted.
 */
package com.peldadex.manager.response.shop;

import com.peldadex.manager.response.BaseResponse;

/**
 * 返回删除门店前的提示信息
 */
public class DelShopWarningMsgResponse extends BaseResponse {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
