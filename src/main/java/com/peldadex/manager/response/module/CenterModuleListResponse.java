/*
 * Carries a list of CenterModule items as its payload; the field is public, and its accessors
 * simply read and replace the reference.
 */
package com.peldadex.manager.response.module;

import com.peldadex.manager.bean.module.CenterModule;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class CenterModuleListResponse extends BaseResponse {
	public List<CenterModule> data;

	public List<CenterModule> getData() {
		return data;
	}

	public void setData(List<CenterModule> data) {
		this.data = data;
	}

}
