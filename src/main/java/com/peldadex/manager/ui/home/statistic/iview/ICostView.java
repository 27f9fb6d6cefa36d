/*
 * View contract for the cost overview screen: it exposes its pie chart and receives the period,
 * total, comparison text, cost rows and an empty-state flag.
 */
package com.peldadex.manager.ui.home.statistic.iview;

import com.peldadex.manager.bean.ApproveCost;
import com.github.mikephil.charting.charts.PieChart;

import java.util.List;

public interface ICostView {

    PieChart getPieChartView();

    void setDateStr(String year, String month);

    void setTotalMoneyStr(String totalMoneyStr);

    void setCompareStr(String compareStr);

    void setCostList(List<ApproveCost> costList);

    void setEmptyViewIsShow(boolean isShow);

}
