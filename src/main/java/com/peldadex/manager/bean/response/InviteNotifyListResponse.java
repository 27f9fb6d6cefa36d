/*
 * Carries a list of InviteNotify entries as a BaseVo-derived response payload; the list is stored
 * and returned as given.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.InviteNotify;

import java.util.List;

public class InviteNotifyListResponse extends BaseVo {

	private List<InviteNotify> data;

	public List<InviteNotify> getData() {
		return data;
	}

	public void setData(List<InviteNotify> data) {
		this.data = data;
	}
	
}
