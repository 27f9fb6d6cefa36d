/*
 * Carries the single ReplenishmentPlan returned when a plan is added, as a plain field with no
 * formatting or checks.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.ReplenishmentPlan;
import com.peldadex.manager.response.BaseResponse;

/**
 * @desc 添加补货计划单的时候使用的返回值类
 */
public class AddReplenishmentPlanResponse extends BaseResponse {
    private ReplenishmentPlan data;

    public ReplenishmentPlan getData() {
        return data;
    }

    public void setData(ReplenishmentPlan data) {
        this.data = data;
    }
}
