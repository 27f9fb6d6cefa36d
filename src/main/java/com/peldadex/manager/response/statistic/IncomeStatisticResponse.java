/*
 * Wraps an income statistic in the data field of a BaseResponse. The nested holder pairs a month
 * income string with a list of IncomeDuring entries, and its accessors only store and return these
 * values.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.launched.IncomeDuring;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class IncomeStatisticResponse extends BaseResponse {

	/**
	 * Public and also reachable through the getter and setter, so callers may read or replace it
	 * either way.
	 */
	public IncomeStatisticData data;

	public IncomeStatisticData getData() {
		return data;
	}

	public void setData(IncomeStatisticData data) {
		this.data = data;
	}

	public static class IncomeStatisticData {
		/**
		 * Kept as a String; nothing here parses or checks it.
		 */
		public String monthIncome;
		public List<IncomeDuring> duringList;

		public String getMonthIncome() {
			return monthIncome;
		}

		public void setMonthIncome(String monthIncome) {
			this.monthIncome = monthIncome;
		}

		public List<IncomeDuring> getDuringList() {
			return duringList;
		}

		public void setDuringList(List<IncomeDuring> duringList) {
			this.duringList = duringList;
		}

	}

}
