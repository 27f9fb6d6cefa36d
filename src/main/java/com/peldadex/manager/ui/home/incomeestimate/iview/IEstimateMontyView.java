package com.peldadex.manager.ui.home.incomeestimate.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.response.statistic.incomeestimate.IncomeEstimateListResponse;

import java.util.List;

public interface IEstimateMontyView extends ILoadDataBaseView {
    /**
     * timeList holds the selectable years, newest first; accountTime is the current year to
     * preselect.
     */
    void setTimeListView(List<AccountTime> timeList,AccountTime accountTime);
    /**
     * isRefresh is true when the rows replace the list, false when they are appended.
     */
    void renderData(IncomeEstimateListResponse.IncomeEstimateListData data, boolean isRefresh);
    String getDate();
    String getShopId();
}
