/*
 * Envelope whose data is the unpaged list of OrderType entries offered as reimbursement types when
 * an application is created.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回报销类型列表
 */
public class ReimburseTypeListResponse extends BaseResponse {

	private List<OrderType> data;

	public List<OrderType> getData() {
		return data;
	}

	public void setData(List<OrderType> data) {
		this.data = data;
	}

}
