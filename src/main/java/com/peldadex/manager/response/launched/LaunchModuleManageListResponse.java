/*
 * Response whose data is a list of LaunchManageModule entries, stored and returned unchanged, with
 * no filtering or ordering done here.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.LaunchManageModule;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class LaunchModuleManageListResponse extends BaseResponse {

	private List<LaunchManageModule> data;

	public List<LaunchManageModule> getData() {
		return data;
	}

	public void setData(List<LaunchManageModule> data) {
		this.data = data;
	}

}
