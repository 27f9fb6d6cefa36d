/*
 * Contract for comparing stock between two account periods: the view supplies the shop and the
 * chosen start and end periods, either of which may be null, and receives surplus amounts and the
 * list of periods. The presenter calls onLoadFinish only after both lists are set.
 */
package com.peldadex.manager.ui.home.stockview.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.stockview.StockViewMonthCompareSurplusInfo;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IArticleStockMonthCompareView extends IBaseView {

    String getShopName();
    
    String getShopId();

    AccountTime getStartAccountTime();

    AccountTime getEndAccountTime();

    void onLoadError(NetWorkError error);

    void setSurplusArticleAmountList(List<StockViewMonthCompareSurplusInfo> surplusList);

    void setAccountTimeList(List<AccountTime> timeList);

    void onLoadFinish();

}
