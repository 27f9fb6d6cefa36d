/*
 * Carries a list of CapitalAccount entries under data. They are reachable through the public field
 * or the accessors, which share one reference.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.CapitalAccount;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class CapitalAccountResponse extends BaseResponse {

	public List<CapitalAccount> data;

	public List<CapitalAccount> getData() {
		return data;
	}

	public void setData(List<CapitalAccount> data) {
		this.data = data;
	}
	
}
