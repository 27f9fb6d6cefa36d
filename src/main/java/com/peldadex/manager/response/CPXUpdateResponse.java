/*
 * Adds a single update response payload to the base response fields, read and written through
 * getData and setData.
 */
package com.peldadex.manager.response;

import com.peldadex.manager.external.update.UpdateResponse;

/**
 * CPX应用自动更新时，后台返回的消息
 */
public class CPXUpdateResponse extends BaseResponse {

	private UpdateResponse data;

	public UpdateResponse getData() {
		return data;
	}

	public void setData(UpdateResponse data) {
		this.data = data;
	}
}
