/*
 * Carries one InviteBody under data. The field is public, so direct access and the accessors share
 * the same value.
 */
package com.peldadex.manager.response.shop;

import com.peldadex.manager.bean.shop.InviteBody;
import com.peldadex.manager.response.BaseResponse;

public class InviteSmsBodyResponse extends BaseResponse {

	public InviteBody data;

	public InviteBody getData() {
		return data;
	}

	public void setData(InviteBody data) {
		this.data = data;
	}
	
}
