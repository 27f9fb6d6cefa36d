/*
 * View contract for the cost detail screen: it receives the period, total, comparison text and
 * expense rows, and toggles an empty state.
 */
package com.peldadex.manager.ui.home.statistic.iview;

import com.peldadex.manager.bean.ApproveCost;

import java.util.List;

public interface ICostDetailView {

    void setDateStr(String year, String month);

    void setTotalMoneyStr(String totalMoneyStr);

    void setCompareStr(String compareStr);

    void setDetailList(List<ApproveCost> detailList);

    void setEmptyViewIsShow(boolean b);
}
