/*
 * Carries a total amount and a list of DepartUseOrder entries inside a DepartUseDailyData under
 * data.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.DepartUseOrder;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class DepartUseDailyResponse extends BaseResponse {

	/** 数据 */
	public DepartUseDailyData data;

	/** 获取数据 */
	public DepartUseDailyData getData() {
		return data;
	}

	/** 设置数据 */
	public void setData(DepartUseDailyData data) {
		this.data = data;
	}
	
	/** 数据 */
	public class DepartUseDailyData {
		/** 总额 */
		public String amountTotal;
		/** 列表 */
		public List<DepartUseOrder> list;
		
		/**
		 * DepartUseDailyData is not static, so creating it needs a response instance, as in
		 * response.new DepartUseDailyData(). amountTotal is a String and is not computed from
		 * list.
		 */
		public String getAmountTotal() {
			return amountTotal;
		}
		public void setAmountTotal(String amountTotal) {
			this.amountTotal = amountTotal;
		}
		public List<DepartUseOrder> getList() {
			return list;
		}
		public void setList(List<DepartUseOrder> list) {
			this.list = list;
		}
		
	}
}
