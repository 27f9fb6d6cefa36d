package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.bean.base.BaseVo;

/**
 * All figures are strings as given. Nothing here parses, checks or converts them, so the units in
 * the comments are not enforced.
 */
public class IncomeDuringDetail extends BaseVo {
    private String income;// 总计
    private String actualIncome;// 变成线后本期收入
    private String lessIncome;// 差多少涨倒100%
    /**
     * id is public while the other fields are private, so it can be changed directly as well as
     * through setId.
     */
    public String id;// id
    private String average;// 本期平均（排除不营业的天数）(单位：元)
    private String person;// 累计本期实收
    private String week;// 周末，周五，非周五

    /**
     * 累计本期实收 getter
     */
    public String getPerson() {
        return person;
    }

    /**
     * @param person 累计本期实收 setter
     */
    public void setPerson(String person) {
        this.person = person;
    }

    /**
     * 本期平均 getter
     */
    public String getAverage() {
        return average;
    }

    /**
     * @param average 本期平均 (单位：元) setter
     */
    public void setAverage(String average) {
        this.average = average;
    }
    /**
     * 周末,周五等 getter
     */
    public String getWeek() {
        return week;
    }

    /**
     * @param week 周末,周五等 setter
     */
    public void setWeek(String week) {
        this.week = week;
    }
    public String getId() {
        return id;
    }

    /**
     * id setter
     *
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 实收（/确认收入） getter
     */
    public String getActualIncome() {
        return actualIncome;
    }

    /**
     * @param actualIncome 实收（/确认收入）(单位：元) setter
     */
    public void setActualIncome(String actualIncome) {
        this.actualIncome = actualIncome;
    }

    /**
     * 比上周期少多少 getter
     */
    public String getLessIncome() {
        return lessIncome;
    }

    /**
     * @param lessIncome 比上周期少多少 (百分比) setter
     */
    public void setLessIncome(String lessIncome) {
        // Stored as given. The percentage form is not checked here.
        this.lessIncome = lessIncome;
    }

    /**
     * 总收入 getter
     */
    public String getIncome() {
        return income;
    }

    /**
     * @param income 总收入 (单位：元) setter
     */
    public void setIncome(String income) {
        // Stored as given. The unit is not checked here.
        this.income = income;
    }
}
