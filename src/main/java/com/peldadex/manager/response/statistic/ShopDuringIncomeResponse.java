/*
 * Returns a single IncomeDuring object as the response data, with plain accessors and no nested
 * holder.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.launched.IncomeDuring;
import com.peldadex.manager.response.BaseResponse;

public class ShopDuringIncomeResponse extends BaseResponse {

	private IncomeDuring data;

	public IncomeDuring getData() {
		return data;
	}

	public void setData(IncomeDuring data) {
		this.data = data;
	}

}
