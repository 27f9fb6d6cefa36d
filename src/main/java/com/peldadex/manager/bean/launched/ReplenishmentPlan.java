/*
 * Replenishment plan settings: an id and a name, how many weeks of history to refer to, a rise
 * percentage kept as text, and four integer switches for rounding up, ignoring holidays, and
 * deducting yesterday's count or warehouse stock. Each switch has a raw int getter and setter,
 * plus a boolean method that reads 1 as on and every other value as off. ReplenishmentDetail reads
 * referWeekCount and ignoreHoliday() to build its history subtitle.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.base.BaseVo;

import java.io.Serializable;

public class ReplenishmentPlan extends BaseVo implements Serializable {

    private String id;
    private String name;
    /**
     * Number of weeks of history to use; it is shown in ReplenishmentDetail's history subtitle.
     */
    private int referWeekCount;
    private int roundUp;
    private int ignoreHoliday;
    /**
     * Rise percentage kept as text; it is not parsed here.
     */
    private String risePercent;
    private int isDeductYesterdayCount;
    private int isDeductWarehouseCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getReferWeekCount() {
        return referWeekCount;
    }

    public void setReferWeekCount(int referWeekCount) {
        this.referWeekCount = referWeekCount;
    }

    /**
     * The value 1 means on; 0, 2 or a negative value all read as off. The other boolean switch
     * methods below follow the same rule.
     */
    public boolean roundUp() {
        return roundUp == 1;
    }

    public boolean deductYesterdayCount() {
        return isDeductYesterdayCount == 1;
    }

    public boolean deductWarehouseCount() {
        return isDeductWarehouseCount == 1;
    }

    public void setRoundUp(int roundUp) {
        this.roundUp = roundUp;
    }

    public int getRoundUp() {
        return roundUp;
    }

    public boolean ignoreHoliday() {
        return ignoreHoliday == 1;
    }

    public void setIgnoreHoliday(int ignoreHoliday) {
        this.ignoreHoliday = ignoreHoliday;
    }

    public int getIgnoreHoliday() {
        return ignoreHoliday;
    }

    public String getRisePercent() {
        return risePercent;
    }

    public void setRisePercent(String risePercent) {
        this.risePercent = risePercent;
    }

    public int getIsDeductYesterdayCount() {
        return isDeductYesterdayCount;
    }

    public void setIsDeductYesterdayCount(int isDeductYesterdayCount) {
        this.isDeductYesterdayCount = isDeductYesterdayCount;
    }

    public int getIsDeductWarehouseCount() {
        return isDeductWarehouseCount;
    }

    public void setIsDeductWarehouseCount(int isDeductWarehouseCount) {
        this.isDeductWarehouseCount = isDeductWarehouseCount;
    }
}
