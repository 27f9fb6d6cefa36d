/*
 * Carries one PendingApproveList as the data payload of a BaseVo-derived response, stored and
 * returned by reference.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.launched.PendingApproveList;

public class PendingApproveResponse extends BaseVo {

	private PendingApproveList data;

	public PendingApproveList getData() {
		return data;
	}

	public void setData(PendingApproveList data) {
		this.data = data;
	}

}
