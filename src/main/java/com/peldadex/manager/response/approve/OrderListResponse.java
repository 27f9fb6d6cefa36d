/*
 * Envelope for my approval orders: data is an OrderListData that adds the page's OrderItem list to
 * the minId, hasNext and count paging fields from BaseListResponse, and minId is passed back to
 * fetch the next page.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.approve.OrderItem;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回我的审批单列表
 */
public class OrderListResponse extends BaseResponse {

	private OrderListData data;

	public OrderListData getData() {
		return data;
	}

	public void setData(OrderListData data) {
		this.data = data;
	}

	/**
	 * 分页的审批单列表
	 */
	public static class OrderListData extends BaseListResponse {

		/** 审批单列表 */
		private List<OrderItem> list;

		public List<OrderItem> getList() {
			return list;
		}

		public void setList(List<OrderItem> list) {
			this.list = list;
		}
	}

}
