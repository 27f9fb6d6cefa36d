/*
 * Contract for one shop's usage on a single day: it supplies the shop id, shop name and date, and
 * receives department usage data.
 */
package com.peldadex.manager.ui.home.usedetail.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.response.statistic.ShopUseDetailResponse;

import java.util.Date;

public interface IShopUseDetailDailyView extends ILoadDataBaseView {

    String getShopId();

    String getShopName();

    Date getSelectDate();

    void setShopDepartUseInfo(ShopUseDetailResponse.DepartUseDetailDailyData info);

}
