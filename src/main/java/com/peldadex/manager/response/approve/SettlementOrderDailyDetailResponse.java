/*
 * Response whose payload is a list of settlement article infos, stored by reference and returned
 * as set.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.approve.SettlementArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class SettlementOrderDailyDetailResponse extends BaseResponse {

	private List<SettlementArticleInfo> data;

	public List<SettlementArticleInfo> getData() {
		return data;
	}

	public void setData(List<SettlementArticleInfo> data) {
		this.data = data;
	}
}
