/*
 * Supplies one bar's x label and y value as strings.
 */
package com.peldadex.manager.bean.statistic;

/**
 * 月份对比柱状图 接口
 */

public interface IMonthCompareBarChartData {
    String getXValue();
    String getYValue();
}
