/*
 * Carries InviteInfo entries one level down: data holds a MyInvitorData, whose list sits beside
 * whatever BaseListResponse adds.
 */
package com.peldadex.manager.response.shop;

import com.peldadex.manager.bean.shop.InviteInfo;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class MyInvitorResponse extends BaseResponse {

	public MyInvitorData data;

	public MyInvitorData getData() {
		return data;
	}

	public void setData(MyInvitorData data) {
		this.data = data;
	}
	
	/**
	 * Static nested, so it can be built on its own; getList returns null until setList runs.
	 */
	public static class MyInvitorData extends BaseListResponse {
		
		public List<InviteInfo> list;

		public List<InviteInfo> getList() {
			return list;
		}

		public void setList(List<InviteInfo> list) {
			this.list = list;
		}
		
	}

}
