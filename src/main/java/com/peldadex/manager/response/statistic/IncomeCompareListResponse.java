/*
 * Carries IncomeCompareItem rows and AccountTime dates in an IncomeCompareListData, which also
 * extends BaseListResponse. formatData exists only on the data object and calls formatData on each
 * row.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.income.compare.IncomeCompareItem;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class IncomeCompareListResponse extends BaseResponse {
	
	public IncomeCompareListData data;
	
	public IncomeCompareListData getData() {
		return data;
	}

	public void setData(IncomeCompareListData data) {
		this.data = data;
	}

	/**
	 * Static nested, so it can be built alone. The response has no forwarding method, so callers
	 * check getData() for null before formatting.
	 */
	public static class IncomeCompareListData extends BaseListResponse {
		/** 数据列表 */
		public List<IncomeCompareItem> list;
		/** 日期列表 */
		public List<AccountTime> timeList;

		public List<IncomeCompareItem> getList() {
			return list;
		}

		public void setList(List<IncomeCompareItem> list) {
			this.list = list;
		}

		public List<AccountTime> getTimeList() {
			return timeList;
		}

		public void setTimeList(List<AccountTime> timeList) {
			this.timeList = timeList;
		}
		
		public void formatData() {
			// Skipped when CommonUtils.isEmpty reports list empty, and timeList is left unchanged.
			if (!CommonUtils.isEmpty(list)) {
				for (IncomeCompareItem entity: list) {
					entity.formatData();
				}
			}
		}
	}

}
