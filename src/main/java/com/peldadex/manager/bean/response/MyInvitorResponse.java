/*
 * Carries a list of Invitor entries inside MyInvitorData as a BaseVo-derived response payload.
 * MyInvitorData extends BaseListResponse, so it holds whatever that class holds alongside the
 * list.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Invitor;
import com.peldadex.manager.bean.launched.BaseListResponse;

import java.util.List;

public class MyInvitorResponse extends BaseVo {

	public MyInvitorData data;

	public MyInvitorData getData() {
		return data;
	}

	public void setData(MyInvitorData data) {
		this.data = data;
	}

	public static class MyInvitorData extends BaseListResponse {
		public List<Invitor> list;

		public List<Invitor> getList() {
			return list;
		}

		public void setList(List<Invitor> list) {
			this.list = list;
		}
	}
}
