/*
 * View contract for the cost detail screen: its presenter pushes the selected year and month, the
 * month total, the comparison text, the empty-state flag and the rows.
 */
package com.peldadex.manager.ui.home.cost.iview;

import com.peldadex.manager.bean.ApproveCost;

import java.util.List;

public interface ICostDetailView {
	
	public void setDateStr(String year,String month);
	
	public void setTotalMoneyStr(String totalMoney);
	
	public void setCompareStr(String compareStr);
	
	public void setEmptyViewIsShow(boolean isShow);
	
	public void setDetailList(List<ApproveCost> approveCostList);
	
}
