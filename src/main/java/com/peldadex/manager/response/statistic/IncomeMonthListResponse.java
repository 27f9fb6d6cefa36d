/*
 * Carries a list of IncomeMonth entries under data. Unlike the other responses here, the element
 * type comes from the UI package rather than the bean package.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.ui.home.income.IncomeMonth;

import java.util.List;

public class IncomeMonthListResponse extends BaseResponse {

	private List<IncomeMonth> data;
	
	public List<IncomeMonth> getData() {
		return data;
	}
	
	public void setData(List<IncomeMonth> data) {
		this.data = data;
	}

}
