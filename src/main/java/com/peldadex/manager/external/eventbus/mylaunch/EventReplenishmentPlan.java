/*
 * Immutable event pairing the int type code with the ReplenishmentPlan that was added or edited,
 * so a subscriber gets both what happened and the plan itself.
 */
package com.peldadex.manager.external.eventbus.mylaunch;

import com.peldadex.manager.bean.launched.ReplenishmentPlan;

/**
 * 补货方案新增（type为1）或修改（type为2）成功
 */
public class EventReplenishmentPlan {

    private int type;
    private ReplenishmentPlan plan;

    public EventReplenishmentPlan(int type, ReplenishmentPlan plan) {
        this.type = type;
        this.plan = plan;
    }

    public int getType() {
        return type;
    }

    public ReplenishmentPlan getPlan() {
        return plan;
    }
}
