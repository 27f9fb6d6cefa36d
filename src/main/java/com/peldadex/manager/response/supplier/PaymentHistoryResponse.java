/*
 * Carries a list of PaymentHistory records in a BaseResponse. The response holds a
 * PaymentHistoryData, which extends BaseListResponse and adds the list.
 */
package com.peldadex.manager.response.supplier;

import com.peldadex.manager.bean.supplier.PaymentHistory;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class PaymentHistoryResponse extends BaseResponse {

	/**
	 * This field and the nested list are public, so they can be read directly or through the
	 * accessors; both paths reach the same storage.
	 */
	public PaymentHistoryData data;

	public PaymentHistoryData getData() {
		return data;
	}

	public void setData(PaymentHistoryData data) {
		this.data = data;
	}

	public static class PaymentHistoryData extends BaseListResponse {

		public List<PaymentHistory> list;

		public List<PaymentHistory> getList() {
			return list;
		}

		public void setList(List<PaymentHistory> list) {
			this.list = list;
		}

	}


}
