/*
 * Returns a PayOrder as its payload; the public field and its accessors share the same reference.
 */
package com.peldadex.manager.response.pay;

import com.peldadex.manager.bean.pay.PayOrder;
import com.peldadex.manager.response.BaseResponse;

public class AlipayResponse extends BaseResponse {
	public PayOrder data;

	public PayOrder getData() {
		return data;
	}

	public void setData(PayOrder data) {
		this.data = data;
	}

}
