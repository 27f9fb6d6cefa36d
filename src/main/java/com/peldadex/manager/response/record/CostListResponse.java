/*
 * Wraps a CostListResponseData payload, which groups the date, the totals, and the income and
 * expense sections.
 */
package com.peldadex.manager.response.record;

import com.peldadex.manager.response.BaseResponse;

public class CostListResponse extends BaseResponse {
	public CostListResponseData data;

	public CostListResponseData getData() {
		return data;
	}

	public void setData(CostListResponseData data) {
		this.data = data;
	}

}
