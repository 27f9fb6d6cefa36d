/*
 * Carries one int dateType set at construction. No range check is made, so any int value reaches
 * the receiver unchanged.
 */
package com.peldadex.manager.external.eventbus.statistic.member.analyse;

/**
 * 会员增长分析时间变换通知
 *
 */

public class EventGrowDateTypeChanged {
    /**
     * 天，月，年
     */
    private int dateType;

    public EventGrowDateTypeChanged(int dateType) {
        this.dateType = dateType;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }
}
