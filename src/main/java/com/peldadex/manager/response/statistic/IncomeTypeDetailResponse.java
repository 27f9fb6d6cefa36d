/*
 * Carries the detail of one income type in a BaseResponse. The data holder pairs an IncomeType
 * model with per-day IncomeTypeItem rows and three total strings, and it inherits the members of
 * BaseListResponse alongside these fields. Every accessor only assigns or returns the field
 * reference, with no checks and no copying.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.bean.statistic.IncomeTypeItem;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class IncomeTypeDetailResponse extends BaseResponse {

	private IncomeTypeDetailData data;

	public IncomeTypeDetailData getData() {
		return data;
	}

	public void setData(IncomeTypeDetailData data) {
		this.data = data;
	}

	public static class IncomeTypeDetailData extends BaseListResponse {
		private IncomeType incomeModel;

		private List<IncomeTypeItem> dailyList;

		/**
		 * The three totals are plain Strings. Nothing here derives one from another or from
		 * dailyList, so whoever fills the object must keep them consistent.
		 */
		private String incomeTotal;

		private String actualIncomeTotal;

		private String lessIncome;

		public IncomeType getIncomeModel() {
			return incomeModel;
		}

		public void setIncomeModel(IncomeType incomeModel) {
			this.incomeModel = incomeModel;
		}

		public List<IncomeTypeItem> getDailyList() {
			return dailyList;
		}

		public void setDailyList(List<IncomeTypeItem> dailyList) {
			this.dailyList = dailyList;
		}

		public String getIncomeTotal() {
			return incomeTotal;
		}

		public void setIncomeTotal(String incomeTotal) {
			this.incomeTotal = incomeTotal;
		}

		public String getActualIncomeTotal() {
			return actualIncomeTotal;
		}

		public void setActualIncomeTotal(String actualIncomeTotal) {
			this.actualIncomeTotal = actualIncomeTotal;
		}

		public String getLessIncome() {
			return lessIncome;
		}

		public void setLessIncome(String lessIncome) {
			this.lessIncome = lessIncome;
		}

	}
}
