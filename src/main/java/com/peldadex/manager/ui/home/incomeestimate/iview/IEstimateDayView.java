/*
 * Contract a day-range income estimate screen implements, so its presenter can read the date range
 * and shop id and push fetched pages back.
 */
package com.peldadex.manager.ui.home.incomeestimate.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.response.statistic.incomeestimate.IncomeEstimateListResponse;

import java.util.Date;

public interface IEstimateDayView extends ILoadDataBaseView {
    Date getStartDate();
    Date getEndDate();
    String getShopId();
    void renderData(IncomeEstimateListResponse.IncomeEstimateListData data, boolean isFirst);
}
