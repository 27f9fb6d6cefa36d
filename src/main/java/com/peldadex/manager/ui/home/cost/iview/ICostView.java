/*
 * View contract for the monthly cost summary. It has the same setters as the detail view plus
 * getPieChartView, which hands the chart to the presenter so the presenter can configure and fill
 * it.
 */
package com.peldadex.manager.ui.home.cost.iview;

import com.peldadex.manager.bean.ApproveCost;
import com.github.mikephil.charting.charts.PieChart;

import java.util.List;

public interface ICostView {
	
	public void setDateStr(String year, String month);
	
	public void setTotalMoneyStr(String totalMoney);
	
	public void setCompareStr(String compareStr);
	
	public void setEmptyViewIsShow(boolean isShow);
	
	public void setCostList(List<ApproveCost> CostList);
	
	public PieChart getPieChartView();
}
