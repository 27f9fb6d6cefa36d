/*
 * Response wrapper carrying one ReimburseOrder as data; the accessors store and return the
 * reference as given.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.ReimburseOrder;
import com.peldadex.manager.response.BaseResponse;

/**
 * 报损差错单详情返回
 * 
 *
 */
public class ReimburseOrderDetailResponse extends BaseResponse {

	private ReimburseOrder data;

	public ReimburseOrder getData() {
		return data;
	}

	public void setData(ReimburseOrder data) {
		this.data = data;
	}
}
