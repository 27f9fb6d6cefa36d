/*
 * Carries a list of InviteInfo under data, in the same shape as InviteeResponse. The public field
 * and the accessors share one value.
 */
package com.peldadex.manager.response.shop;

import com.peldadex.manager.bean.shop.InviteInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class InvitorResponse extends BaseResponse {

	public List<InviteInfo> data;

	public List<InviteInfo> getData() {
		return data;
	}

	public void setData(List<InviteInfo> data) {
		this.data = data;
	}
	
}
