/*
 * Response wrapper carrying one LaunchSmartReplenishmentPlanInfo as data, stored and returned by
 * reference through plain accessors.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.LaunchSmartReplenishmentPlanInfo;
import com.peldadex.manager.response.BaseResponse;

/**
 * 智能补货计划信息返回
 */
public class SmartReplenishmentPlanInfoResponse extends BaseResponse {
	private LaunchSmartReplenishmentPlanInfo data;

	public LaunchSmartReplenishmentPlanInfo getData() {
		return data;
	}

	public void setData(LaunchSmartReplenishmentPlanInfo data) {
		this.data = data;
	}

}
