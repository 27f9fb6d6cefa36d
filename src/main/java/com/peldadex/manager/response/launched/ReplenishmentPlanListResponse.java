/*
 * Response wrapper holding a list of ReplenishmentPlan. formateData rewrites each plan's
 * risePercent in place by passing it through StringUtils.getPrettyNumber, so it only has an effect
 * once data has been set.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.ReplenishmentPlan;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class ReplenishmentPlanListResponse extends BaseResponse {
	private List<ReplenishmentPlan> data;

	public List<ReplenishmentPlan> getData() {
		return data;
	}

	public void setData(List<ReplenishmentPlan> data) {
		this.data = data;
	}

	public void formateData() {
		// The loop is skipped whenever CommonUtils.isEmpty reports the list as empty, leaving data
		// untouched.
		if (!CommonUtils.isEmpty(data)) {
			for (ReplenishmentPlan replenishmentPlan : data) {
				replenishmentPlan.setRisePercent(StringUtils.getPrettyNumber(replenishmentPlan.getRisePercent()));
			}
		}
	}

}
