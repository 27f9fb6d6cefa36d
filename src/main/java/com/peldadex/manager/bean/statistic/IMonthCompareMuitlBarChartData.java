/*
 * Supplies one x label with separate income and expense values for a grouped bar.
 */
package com.peldadex.manager.bean.statistic;

public interface IMonthCompareMuitlBarChartData {
    String getXValue();
    String getYValueIncome();
    String getYValueExpend();
}
