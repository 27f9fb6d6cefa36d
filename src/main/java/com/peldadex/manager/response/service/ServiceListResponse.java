/*
 * Wraps a list of O2OService items. The response holds a ServiceListData, which adds that list to
 * whatever BaseListResponse carries.
 */
package com.peldadex.manager.response.service;

import com.peldadex.manager.bean.setting.service.O2OService;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ServiceListResponse extends BaseResponse {

	private ServiceListData data;

	public ServiceListData getData() {
		return data;
	}

	public void setData(ServiceListData data) {
		this.data = data;
	}
	
	/**
	 * Static nested, so it can be created without an enclosing ServiceListResponse, and getList
	 * returns null until setList runs.
	 */
	public static class ServiceListData extends BaseListResponse {
		
		private List<O2OService> list;

		public List<O2OService> getList() {
			return list;
		}

		public void setList(List<O2OService> list) {
			this.list = list;
		}
		
	}

}
