/*
 * Immutable pair of start and end dates posted when the range changes; the constructor stores both
 * as given, with no check on their order.
 */
package com.peldadex.manager.external.eventbus;

import java.util.Date;

/**
 * 统计页面选择的起止日期变化
 */
public class DuringDateEvent {

    private Date startDate;
    private Date endDate;

    public DuringDateEvent(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
