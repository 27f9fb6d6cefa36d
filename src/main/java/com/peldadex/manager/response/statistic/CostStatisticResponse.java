/*
 * Bundles a current-month total, a percentage and a list of ApproveCost entries into a
 * CostApproveData held under data.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.ApproveCost;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class CostStatisticResponse extends BaseResponse {

	private CostApproveData data;

	public CostApproveData getData() {
		return data;
	}

	public void setData(CostApproveData data) {
		this.data = data;
	}
	
	/**
	 * Not static, so an instance needs an enclosing response, as in response.new
	 * CostApproveData().
	 */
	public class CostApproveData{
		
		/**
		 * This and percentage are Strings stored as given; nothing here computes or checks them
		 * against the list.
		 */
		private String currentMonthAmountTotal;
		
		private List<ApproveCost> list;
		
		private String percentage;

		public String getCurrentMonthAmountTotal() {
			return currentMonthAmountTotal;
		}

		public void setCurrentMonthAmountTotal(String currentMonthAmountTotal) {
			this.currentMonthAmountTotal = currentMonthAmountTotal;
		}

		public List<ApproveCost> getList() {
			return list;
		}

		public void setList(List<ApproveCost> list) {
			this.list = list;
		}

		public String getPercentage() {
			return percentage;
		}

		public void setPercentage(String percentage) {
			this.percentage = percentage;
		}
		
	}
	
}
