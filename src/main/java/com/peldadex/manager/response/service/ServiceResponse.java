/*
 * Carries a single O2OService under data, set and read only through the accessors because the
 * field is private.
 */
package com.peldadex.manager.response.service;

import com.peldadex.manager.bean.setting.service.O2OService;
import com.peldadex.manager.response.BaseResponse;

public class ServiceResponse extends BaseResponse {

	private O2OService data;

	public O2OService getData() {
		return data;
	}

	public void setData(O2OService data) {
		this.data = data;
	}

}
