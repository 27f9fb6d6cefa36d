/*
 * Holds member-growth statistics for a shop as strings: the total member count, split by gender
 * and by three age bands. The class has only plain getters and setters, so nothing ties totalCount
 * to the sum of either breakdown.
 */
package com.peldadex.manager.bean.statistic.member;

import com.peldadex.manager.bean.base.BaseVo;

/**
 * 会员增长情况统计model
 */

public class ShopMemberGrowModel extends BaseVo {
    /**
     * Both breakdowns describe the same members as this total, and each figure is stored as given.
     * For example, 100 members could arrive as 60 and 40 by gender and as 30, 50 and 20 by age.
     */
    private String totalCount; // 总会员数
    private String manCount; // 男会员数
    private String womanCount; // 女会员数
    private String youthCount; // 青年会员数
    private String middleAgeCount; // 中年会员数
    private String elderlyCount; // 老年会员数

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getManCount() {
        return manCount;
    }

    public void setManCount(String manCount) {
        this.manCount = manCount;
    }

    public String getWomanCount() {
        return womanCount;
    }

    public void setWomanCount(String womanCount) {
        this.womanCount = womanCount;
    }

    public String getMiddleAgeCount() {
        return middleAgeCount;
    }

    public void setMiddleAgeCount(String middleAgeCount) {
        this.middleAgeCount = middleAgeCount;
    }

    public String getYouthCount() {
        return youthCount;
    }

    public void setYouthCount(String youthCount) {
        this.youthCount = youthCount;
    }

    public String getElderlyCount() {
        return elderlyCount;
    }

    public void setElderlyCount(String elderlyCount) {
        this.elderlyCount = elderlyCount;
    }
}
