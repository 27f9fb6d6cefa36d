/*
 * Envelope for a supplier's paged supply history: data is a StockHistoryData that adds the page's
 * StockHistory list to the minId, hasNext and count paging fields of BaseListResponse.
 */
package com.peldadex.manager.response.supplier;

import com.peldadex.manager.bean.supplier.StockHistory;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回供应商的供货记录
 */
public class StockHistoryResponse extends BaseResponse {

	private StockHistoryData data;

	public StockHistoryData getData() {
		return data;
	}

	public void setData(StockHistoryData data) {
		this.data = data;
	}

	/**
	 * 分页的供货记录
	 */
	public static class StockHistoryData extends BaseListResponse {

		/** 供货记录列表 */
		private List<StockHistory> list;

		public List<StockHistory> getList() {
			return list;
		}

		public void setList(List<StockHistory> list) {
			this.list = list;
		}
	}

}
