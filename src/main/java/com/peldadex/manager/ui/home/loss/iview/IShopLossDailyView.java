/*
 * View contract for one day of shop loss data: it supplies the chosen date and receives the data
 * or a permission-denied notice.
 */
package com.peldadex.manager.ui.home.loss.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.response.statistic.LossDailyResponse;

import java.util.Date;

/**
 * 单日损耗数据页面
 */
public interface IShopLossDailyView extends ILoadDataBaseView{

    Date getCurrentData();

    void renderLossDailyData(LossDailyResponse.LossDailyResponseData data);

    void onPermissionDenied();
}
