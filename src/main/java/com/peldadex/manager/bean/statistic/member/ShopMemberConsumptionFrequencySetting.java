/*
 * Holds a shop's member consumption-frequency setting as four string counts named for a high tier,
 * two middle tiers and a low tier. The middle range is split into a big and a small count.
 */
package com.peldadex.manager.bean.statistic.member;

import com.peldadex.manager.bean.base.BaseVo;

/**
 * 会员消费频率设定对象
 */

public class ShopMemberConsumptionFrequencySetting extends BaseVo {
    /**
     * Counts are kept as raw strings. Nothing here parses them or checks how the four tiers
     * relate.
     */
    private String heightCount;
    private String middleBigCount;
    private String middleSmallCount;
    private String lowCount;

    public String getHeightCount() {
        return heightCount;
    }

    public void setHeightCount(String heightCount) {
        this.heightCount = heightCount;
    }

    public String getMiddleBigCount() {
        return middleBigCount;
    }

    public void setMiddleBigCount(String middleBigCount) {
        this.middleBigCount = middleBigCount;
    }

    public String getMiddleSmallCount() {
        return middleSmallCount;
    }

    public void setMiddleSmallCount(String middleSmallCount) {
        this.middleSmallCount = middleSmallCount;
    }

    public String getLowCount() {
        return lowCount;
    }

    public void setLowCount(String lowCount) {
        this.lowCount = lowCount;
    }
}
