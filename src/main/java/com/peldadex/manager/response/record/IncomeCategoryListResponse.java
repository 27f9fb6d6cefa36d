/*
 * Holds a list of IncomeCategory entries; data is null until setData stores a list, and getData
 * returns that same list.
 */
package com.peldadex.manager.response.record;

import com.peldadex.manager.bean.record.IncomeCategory;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class IncomeCategoryListResponse extends BaseResponse {
	
	private List<IncomeCategory> data;

	public List<IncomeCategory> getData() {
		return data;
	}

	public void setData(List<IncomeCategory> data) {
		this.data = data;
	}
	

}
