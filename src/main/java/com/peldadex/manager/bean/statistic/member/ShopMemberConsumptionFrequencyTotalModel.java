/*
 * Holds counts of high-, middle- and low-frequency customers as strings. It has one middle count
 * where ShopMemberConsumptionFrequencySetting has two, so the two types do not map field by field.
 */
package com.peldadex.manager.bean.statistic.member;

import com.peldadex.manager.bean.base.BaseVo;

/**
 * 顾客消费频率统计对象
 */

public class ShopMemberConsumptionFrequencyTotalModel extends BaseVo {

    /**
     * No total is stored, so a sum has to be computed by parsing the three strings.
     */
    private String heightFrequencyCount; //高频用户数
    private String middleFrequencyCount; //中频用户数
    private String lowFrequencyCount; // 低频用户数

    public String getHeightFrequencyCount() {
        return heightFrequencyCount;
    }

    public void setHeightFrequencyCount(String heightFrequencyCount) {
        this.heightFrequencyCount = heightFrequencyCount;
    }

    public String getMiddleFrequencyCount() {
        return middleFrequencyCount;
    }

    public void setMiddleFrequencyCount(String middleFrequencyCount) {
        this.middleFrequencyCount = middleFrequencyCount;
    }

    public String getLowFrequencyCount() {
        return lowFrequencyCount;
    }

    public void setLowFrequencyCount(String lowFrequencyCount) {
        this.lowFrequencyCount = lowFrequencyCount;
    }
}
