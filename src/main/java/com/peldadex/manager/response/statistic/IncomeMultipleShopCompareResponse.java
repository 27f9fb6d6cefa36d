/*
 * Carries a list of IncomeMultipleShopCompareMonthInfo entries under a private data field. setData
 * keeps the given reference, so later changes to that list show through getData.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.income.IncomeMultipleShopCompareMonthInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class IncomeMultipleShopCompareResponse extends BaseResponse {

	private List<IncomeMultipleShopCompareMonthInfo> data;

	public List<IncomeMultipleShopCompareMonthInfo> getData() {
		return data;
	}

	public void setData(List<IncomeMultipleShopCompareMonthInfo> data) {
		this.data = data;
	}
	
}
