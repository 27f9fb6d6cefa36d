/*
 * Contract for one shop's usage over a date range: it supplies the shop, start and end dates, and
 * receives the same DepartUseDetailDailyData type as the daily view.
 */
package com.peldadex.manager.ui.home.usedetail.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.response.statistic.ShopUseDetailResponse;

import java.util.Date;

public interface IShopUseDetailDuringView extends ILoadDataBaseView {

    String getShopId();

    String getShopName();

    Date getStartDate();

    Date getEndDate();

    void setShopDepartUseDuringInfo(ShopUseDetailResponse.DepartUseDetailDailyData info);

}
