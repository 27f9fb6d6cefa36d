/*
 * Response whose payload is a list of apply types, added to the base response fields.
 */
package com.peldadex.manager.response;

import com.peldadex.manager.bean.ApplyType;

import java.util.List;

public class ApplyTypeMode extends BaseResponse {
	
	private List<ApplyType> data;
	
	public List<ApplyType> getData() {
		return data;
	}

	public void setData(List<ApplyType> data) {
		this.data = data;
	}
}
