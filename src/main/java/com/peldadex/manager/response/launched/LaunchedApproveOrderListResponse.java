/*
 * Returns launched approval orders inside a nested list object that extends BaseListResponse, with
 * the orders held in its list field.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.LaunchedApproveOrder;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class LaunchedApproveOrderListResponse extends BaseResponse {

	private LaunchedApproveOrderList data;

	public LaunchedApproveOrderList getData() {
		return data;
	}

	public void setData(LaunchedApproveOrderList data) {
		this.data = data;
	}

	/**
	 * Inner, not static: each instance needs an enclosing LaunchedApproveOrderListResponse, so it
	 * cannot be created on its own with a plain new.
	 */
	public class LaunchedApproveOrderList extends BaseListResponse {
		private List<LaunchedApproveOrder> list;

		public List<LaunchedApproveOrder> getList() {
			return list;
		}

		public void setList(List<LaunchedApproveOrder> list) {
			this.list = list;
		}

	}
}
