/*
 * Envelope whose data is the logged-in User; it adds only that field to the status and msg
 * inherited from BaseResponse.
 */
package com.peldadex.manager.response.account;

import com.peldadex.manager.bean.account.User;
import com.peldadex.manager.response.BaseResponse;

/**
 * 返回登录用户信息
 */
public class LoginModeResponse extends BaseResponse {

	private User data;

	public User getData() {
		return data;
	}

	public void setData(User data) {
		this.data = data;
	}

}
