/*
 * Returns a month-comparison reply for stock view: a list of AccountTime periods alongside a list
 * of surplus entries. Both lists are only stored and returned.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.stockview.StockViewMonthCompareSurplusInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/** 库存查看-月份对比接口返回实体 */
public class StockViewMonthCompareResponse extends BaseResponse {

	private StockViewMonthCompareResponseData data;

	public StockViewMonthCompareResponseData getData() {
		return data;
	}

	public void setData(StockViewMonthCompareResponseData data) {
		this.data = data;
	}

	/**
	 * This is a non-static inner class, so each instance holds a reference to an enclosing
	 * StockViewMonthCompareResponse. Nothing here ties the two lists together by index or by
	 * length.
	 */
	public class StockViewMonthCompareResponseData {

		private List<AccountTime> timeList;

		private List<StockViewMonthCompareSurplusInfo> surplusList;

		public List<AccountTime> getTimeList() {
			return timeList;
		}

		public void setTimeList(List<AccountTime> timeList) {
			this.timeList = timeList;
		}

		public List<StockViewMonthCompareSurplusInfo> getSurplusList() {
			return surplusList;
		}

		public void setSurplusList(List<StockViewMonthCompareSurplusInfo> surplusList) {
			this.surplusList = surplusList;
		}
	}
}
