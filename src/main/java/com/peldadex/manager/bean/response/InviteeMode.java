/*
 * Carries a list of Invitor entries as a BaseVo-derived response payload, with the same shape as
 * InvitorMode.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Invitor;

import java.util.List;

public class InviteeMode extends BaseVo {

	public List<Invitor> data;

	public List<Invitor> getData() {
		return data;
	}

	public void setData(List<Invitor> data) {
		this.data = data;
	}
	
}
