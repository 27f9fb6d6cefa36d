/*
 * Supplies one line chart point's x label and y value as strings.
 */
package com.peldadex.manager.bean.statistic;

/**
 * 月份对比折线图 接口
 */

public interface IMonthCompareLineChartData {
    String getXValue();
    String getYValue();
}
