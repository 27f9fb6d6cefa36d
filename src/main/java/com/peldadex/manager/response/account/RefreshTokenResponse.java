/*
 * Envelope for a token refresh whose only added field, newToken, is a top-level string rather than
 * nested under data.
 */
package com.peldadex.manager.response.account;

import com.peldadex.manager.response.BaseResponse;

/**
 * 刷新用户token的返回
 */
public class RefreshTokenResponse extends BaseResponse {

	/** 新的用户token，为空时继续使用原token */
	private String newToken;

	public String getNewToken() {
		return newToken;
	}

	public void setNewToken(String newToken) {
		this.newToken = newToken;
	}

}
