/*
 * Carries one IncomeCategory as its payload, the single-item counterpart of
 * IncomeCategoryListResponse.
 */
package com.peldadex.manager.response.record;

import com.peldadex.manager.bean.record.IncomeCategory;
import com.peldadex.manager.response.BaseResponse;

public class AddIncomeCategoryResponse extends BaseResponse {
	private IncomeCategory data;

	public IncomeCategory getData() {
		return data;
	}

	public void setData(IncomeCategory data) {
		this.data = data;
	}

}
