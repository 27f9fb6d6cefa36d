/*
 * Response wrapper for estimated monthly income. Its data holds a list of
 * LaunchMonthIncomeEstimateInfo together with income, estimateIncome, a rise flag and a percent
 * string. formateData rewrites the two amount strings through
 * StringUtils.getFormatMyLaunchedAmountString and then has each list entry format itself. All of
 * this changes the holder in place.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.LaunchMonthIncomeEstimateInfo;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

/**
 * 预估月收益返回
 */
public class ShopIncomeEstimateResponse extends BaseResponse {
	private ShopIncomeEstimateResponseData data;

	public ShopIncomeEstimateResponseData getData() {
		return data;
	}

	public void setData(ShopIncomeEstimateResponseData data) {
		this.data = data;
	}

	/**
	 * 预估月收益返回
	 */
	public static class ShopIncomeEstimateResponseData {
		private List<LaunchMonthIncomeEstimateInfo> list;// 收益列表
		private String income;// 收益
		private String estimateIncome;// 预估收益
		private int isRise;// 是否上涨 0-不是 1-是
		private String percent;// 上浮下跌百分比

		public List<LaunchMonthIncomeEstimateInfo> getList() {
			return list;
		}

		public void setList(List<LaunchMonthIncomeEstimateInfo> list) {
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
		 * True only when isRise is exactly 1. For example, 1 gives true, while 0 or any other
		 * value such as 2 gives false.
		 */
		public boolean rise() {
			return isRise == 1;
		}

		/**
		 * Formats the two totals first and then delegates per-entry formatting to each info
		 * object.
		 */
		public void formateData() {
			income = StringUtils.getFormatMyLaunchedAmountString(income);
			estimateIncome = StringUtils.getFormatMyLaunchedAmountString(estimateIncome);
			// A null list is skipped, so the formatting of income and estimateIncome above still
			// takes effect.
			if (list != null) {
				for (LaunchMonthIncomeEstimateInfo info : list) {
					info.formateData();
				}
			}
		}

	}
}
