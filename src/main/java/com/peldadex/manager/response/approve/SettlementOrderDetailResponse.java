/*
 * Response whose payload is a single settlement order info object, alongside the base response
 * fields.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.approve.SettlementOrderInfo;
import com.peldadex.manager.response.BaseResponse;

public class SettlementOrderDetailResponse extends BaseResponse {

	private SettlementOrderInfo data;

	public SettlementOrderInfo getData() {
		return data;
	}

	public void setData(SettlementOrderInfo data) {
		this.data = data;
	}
}
