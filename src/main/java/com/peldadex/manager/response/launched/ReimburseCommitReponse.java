/*
 * Envelope whose data is just the order number string returned after an application is submitted.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.response.BaseResponse;

/**
 * 提交申请单后返回的单号
 */
public class ReimburseCommitReponse extends BaseResponse {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
