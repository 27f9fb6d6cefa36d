/*
 * Response wrapper for monthly income settings, with the same shape as the income estimate
 * response but listing LaunchMonthIncomeEstimateSettingInfo entries. formateData rewrites income
 * and estimateIncome through StringUtils.getFormatMyLaunchedAmountString and then calls
 * formateData on each entry, changing the holder in place.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.LaunchMonthIncomeEstimateSettingInfo;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

/**
 * 月收益设置返回
 */
public class ShopIncomeEstimateSettingResponse extends BaseResponse {
	private ShopIncomeEstimateSettingResponseData data;

	public ShopIncomeEstimateSettingResponseData getData() {
		return data;
	}

	public void setData(ShopIncomeEstimateSettingResponseData data) {
		this.data = data;
	}

	/**
	 * 月收益设置
	 */
	public static class ShopIncomeEstimateSettingResponseData {
		private List<LaunchMonthIncomeEstimateSettingInfo> list;// 收益列表
		private String income;// 收益
		private String estimateIncome;// 预估收益
		private int isRise;// 是否上涨 0-不是 1-是
		private String percent;// 上浮下跌百分比

		public List<LaunchMonthIncomeEstimateSettingInfo> getList() {
			return list;
		}

		public void setList(List<LaunchMonthIncomeEstimateSettingInfo> list) {
			this.list = list;
		}

		public String getIncome() {
			return income;
		}

		public void setIncome(String income) {
			this.income = income;
		}

		public String getEstimateIncome() {
			return estimateIncome;
		}

		public void setEstimateIncome(String estimateIncome) {
			this.estimateIncome = estimateIncome;
		}

		public int getIsRise() {
			return isRise;
		}

		public void setIsRise(int isRise) {
			this.isRise = isRise;
		}

		public String getPercent() {
			return percent;
		}

		public void setPercent(String percent) {
			this.percent = percent;
		}

		/**
		 * Returns true only for isRise equal to 1. A value of 0, or any unexpected value such as
		 * -1, is reported as not rising.
		 */
		public boolean rise() {
			return isRise == 1;
		}

		/**
		 * Changes the holder in place. Both total strings are reformatted even when the list is
		 * null, because the null check guards only the per-entry loop.
		 */
		public void formateData() {
			income = StringUtils.getFormatMyLaunchedAmountString(income);
			estimateIncome = StringUtils.getFormatMyLaunchedAmountString(estimateIncome);
			// Skipping a null list avoids iterating nothing, and each present entry formats its
			// own fields.
			if (list != null) {
				for (LaunchMonthIncomeEstimateSettingInfo info : list) {
					info.formateData();
				}
			}
		}

	}
}
