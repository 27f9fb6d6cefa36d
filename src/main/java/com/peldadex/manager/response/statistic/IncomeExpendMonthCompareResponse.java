/*
 * Carries a list of IncomeExpendMonthCompareInfo under a private data field. setData stores the
 * given reference and getData returns it unchanged.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.income.IncomeExpendMonthCompareInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class IncomeExpendMonthCompareResponse extends BaseResponse {

	private List<IncomeExpendMonthCompareInfo> data;

	public List<IncomeExpendMonthCompareInfo> getData() {
		return data;
	}

	public void setData(List<IncomeExpendMonthCompareInfo> data) {
		this.data = data;
	}
	
}
