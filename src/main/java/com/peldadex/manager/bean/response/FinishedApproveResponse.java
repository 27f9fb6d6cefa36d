/*
 * Carries one FinishedApproveList as the data payload of a BaseVo-derived response, stored and
 * returned by reference.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.launched.FinishedApproveList;

public class FinishedApproveResponse extends BaseVo {
	
	private FinishedApproveList data;

	public FinishedApproveList getData() {
		return data;
	}

	public void setData(FinishedApproveList data) {
		this.data = data;
	}
	
}
