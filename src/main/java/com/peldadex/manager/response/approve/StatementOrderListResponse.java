/*
 * Envelope for paged statement orders. Its nested OrderListData has the same simple name as the
 * one in OrderListResponse but holds StatementOrderItem entries and an amountTotal, so imports
 * must name the right outer class.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.approve.StatementOrderItem;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回报表单列表
 */
public class StatementOrderListResponse extends BaseResponse {

	private OrderListData data;

	public OrderListData getData() {
		return data;
	}

	public void setData(OrderListData data) {
		this.data = data;
	}

	/**
	 * 分页的报表单列表
	 */
	public static class OrderListData extends BaseListResponse {

		/** 报表单列表 */
		private List<StatementOrderItem> list;

		/** 总金额 */
		private String amountTotal;

		public List<StatementOrderItem> getList() {
			return list;
		}

		public void setList(List<StatementOrderItem> list) {
			this.list = list;
		}

		/**
		 * Returned as the server sent it; no formatting is applied here, unlike the formatData
		 * methods of the order detail payloads.
		 */
		public String getAmountTotal() {
			return amountTotal;
		}

		public void setAmountTotal(String amountTotal) {
			this.amountTotal = amountTotal;
		}
	}

}
