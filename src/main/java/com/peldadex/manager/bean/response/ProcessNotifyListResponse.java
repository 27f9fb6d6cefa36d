/*
 * Carries one ProcessNotifyList, itself a BaseListResponse, as a BaseVo-derived response payload.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;

public class ProcessNotifyListResponse extends BaseVo {

	private ProcessNotifyList data;

	public ProcessNotifyList getData() {
		return data;
	}

	public void setData(ProcessNotifyList data) {
		this.data = data;
	}
	
}
