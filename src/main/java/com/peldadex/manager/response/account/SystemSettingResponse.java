/*
 * Response in the account package whose payload is one system setting object, plus the base
 * response fields.
 */
package com.peldadex.manager.response.account;

import com.peldadex.manager.bean.setting.SystemSetting;
import com.peldadex.manager.response.BaseResponse;

public class SystemSettingResponse extends BaseResponse {

	private SystemSetting data;

	public SystemSetting getData() {
		return data;
	}

	public void setData(SystemSetting data) {
		this.data = data;
	}

}
