/*
 * Carries a total amount and a list of ExpenseDate entries in a DepartUseDuringData held under
 * data. DepartUseDuringData also extends BaseListResponse.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.ExpenseDate;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class DepartUseDuringResponse extends BaseResponse {

	/** 数据 */
	public DepartUseDuringData data;

	/** 获取数据 */
	public DepartUseDuringData getData() {
		return data;
	}

	/** 设置数据 */
	public void setData(DepartUseDuringData data) {
		this.data = data;
	}
	
	/** 数据 */
	public class DepartUseDuringData extends BaseListResponse {
		/** 总额 */
		public String amountTotal;
		/** 列表 */
		public List<ExpenseDate> list;
		
		/**
		 * DepartUseDuringData is not static, so it is created through a response instance, as in
		 * response.new DepartUseDuringData(). The String total is not summed from list here.
		 */
		public String getAmountTotal() {
			return amountTotal;
		}
		public void setAmountTotal(String amountTotal) {
			this.amountTotal = amountTotal;
		}
		public List<ExpenseDate> getList() {
			return list;
		}
		public void setList(List<ExpenseDate> list) {
			this.list = list;
		}
		
	}
}
