/*
 * Contract for the usage-by-shop list: it supplies the start and end dates and receives the loaded
 * usage data.
 */
package com.peldadex.manager.ui.home.usedetail.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.response.statistic.ShopListUseResponse;

import java.util.Date;

public interface IShopListUseView extends ILoadDataBaseView {

    Date getStartDate();

    Date getEndDate();

    void renderUseData(ShopListUseResponse.ShopListUseData data);

}
