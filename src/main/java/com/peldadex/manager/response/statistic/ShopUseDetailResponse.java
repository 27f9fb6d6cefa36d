/*
 * Holds a usage detail reply split by department: a total amount string and a list of
 * DepartmentUse rows, kept as received with no formatting.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.DepartmentUse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ShopUseDetailResponse extends BaseResponse {

	public DepartUseDetailDailyData data;

	public DepartUseDetailDailyData getData() {
		return data;
	}

	public void setData(DepartUseDetailDailyData data) {
		this.data = data;
	}

	/**
	 * Being a non-static inner class, each instance is tied to an enclosing ShopUseDetailResponse.
	 */
	public class DepartUseDetailDailyData {
		private String amountTotal;
		private List<DepartmentUse> departmentList;

		public String getAmountTotal() {
			return amountTotal;
		}

		public void setAmountTotal(String amountTotal) {
			this.amountTotal = amountTotal;
		}

		public List<DepartmentUse> getDepartmentList() {
			return departmentList;
		}

		public void setDepartmentList(List<DepartmentUse> departmentList) {
			this.departmentList = departmentList;
		}

	}

}
