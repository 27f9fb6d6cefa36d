/*
 * Carries one ApproveUserList as the data payload of a BaseVo-derived response; the setter stores
 * the reference unchanged.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.launched.ApproveUserList;

public class ApproveUserListResponse extends BaseVo {
	
	private ApproveUserList data;

	public ApproveUserList getData() {
		return data;
	}

	public void setData(ApproveUserList data) {
		this.data = data;
	}
	
}
