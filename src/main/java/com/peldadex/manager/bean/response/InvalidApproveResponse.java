/*
 * Carries one InvalidApproveList as the data payload of a BaseVo-derived response, stored and
 * returned by reference.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.launched.InvalidApproveList;

public class InvalidApproveResponse extends BaseVo {


	private InvalidApproveList data;

	public InvalidApproveList getData() {
		return data;
	}

	public void setData(InvalidApproveList data) {
		this.data = data;
	}
	
}
