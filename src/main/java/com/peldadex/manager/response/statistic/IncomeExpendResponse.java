/*
 * Groups income, expenditure and profit totals, held as Strings, with an AccountTime list and two
 * IncomeExpendParent lists, listIn and listOut. All of them sit in an IncomeExpendData under data.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.income.IncomeExpendParent;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class IncomeExpendResponse extends BaseResponse {

	private IncomeExpendData data;

	public IncomeExpendData getData() {
		return data;
	}

	public void setData(IncomeExpendData data) {
		this.data = data;
	}

	/**
	 * Not static, so an instance is created through a response, as in response.new
	 * IncomeExpendData(). The fields are public and also wrapped by accessors, so both paths share
	 * the same state.
	 */
	public class IncomeExpendData {

		public String incomeTotal;

		public String expendTotal;

		/**
		 * Stored as given; nothing here derives it from incomeTotal and expendTotal.
		 */
		public String profitTotal;

		public List<AccountTime> timeList;

		public List<IncomeExpendParent> listIn;

		public List<IncomeExpendParent> listOut;

		public String getIncomeTotal() {
			return incomeTotal;
		}

		public void setIncomeTotal(String incomeTotal) {
			this.incomeTotal = incomeTotal;
		}

		public String getExpendTotal() {
			return expendTotal;
		}

		public void setExpendTotal(String expendTotal) {
			this.expendTotal = expendTotal;
		}

		public String getProfitTotal() {
			return profitTotal;
		}

		public void setProfitTotal(String profitTotal) {
			this.profitTotal = profitTotal;
		}

		public List<AccountTime> getTimeList() {
			return timeList;
		}

		public void setTimeList(List<AccountTime> timeList) {
			this.timeList = timeList;
		}

		public List<IncomeExpendParent> getListIn() {
			return listIn;
		}

		public void setListIn(List<IncomeExpendParent> listIn) {
			this.listIn = listIn;
		}

		public List<IncomeExpendParent> getListOut() {
			return listOut;
		}

		public void setListOut(List<IncomeExpendParent> listOut) {
			this.listOut = listOut;
		}

	}
}
