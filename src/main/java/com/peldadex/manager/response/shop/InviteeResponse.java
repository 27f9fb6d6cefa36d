/*
 * Carries a list of InviteInfo under data. data stays null until setData is called, and the public
 * field and the accessors share it.
 */
package com.peldadex.manager.response.shop;

import com.peldadex.manager.bean.shop.InviteInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class InviteeResponse extends BaseResponse {

	public List<InviteInfo> data;

	public List<InviteInfo> getData() {
		return data;
	}

	public void setData(List<InviteInfo> data) {
		this.data = data;
	}
	
}
