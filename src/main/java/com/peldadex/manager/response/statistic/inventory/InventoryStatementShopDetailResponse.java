/*
 * Carries a shop's inventory statement result as a BaseResponse whose single data field holds two
 * lists: warehouse info rows and account times. No values are computed, and each getter hands back
 * the reference its setter stored.
 */
package com.peldadex.manager.response.statistic.inventory;

import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.inventorystatement.InventoryStatementWarehouseInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**   
 * 类描述：门店分仓盘点费用分析response
 */
public class InventoryStatementShopDetailResponse extends BaseResponse {

	/**
	 * Null until setData runs, so callers must check it before reading either list.
	 */
	private InventoryStatementShopDetailResponseData data;
	
	public static class InventoryStatementShopDetailResponseData{
		private List<InventoryStatementWarehouseInfo> list;
		private List<AccountTime> timeList;

		public List<AccountTime> getTimeList() {
			return timeList;
		}
		public void setTimeList(List<AccountTime> timeList) {
			this.timeList = timeList;
		}
		public List<InventoryStatementWarehouseInfo> getList() {
			return list;
		}
		public void setList(List<InventoryStatementWarehouseInfo> list) {
			this.list = list;
		}
		
	
	}

	public InventoryStatementShopDetailResponseData getData() {
		return data;
	}

	public void setData(InventoryStatementShopDetailResponseData data) {
		this.data = data;
	}
	
	
}
