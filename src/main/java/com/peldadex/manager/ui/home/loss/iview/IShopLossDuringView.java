/*
 * View contract for the date-range loss list: it supplies the start and end dates and receives a
 * page of articles with totals, a refresh error or a permission-denied notice.
 */
package com.peldadex.manager.ui.home.loss.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.ShopLossArticleInfo;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Date;
import java.util.List;

public interface IShopLossDuringView extends ILoadDataBaseView {

    Date getStartDate();

    Date getEndDate();

    void renderLossArticleList(List<ShopLossArticleInfo> articleInfoList, boolean isRefresh,int showType,String countTotal,String amountTotal);

    void onRefreshError(NetWorkError error);

    void onPermissionDenied();

}
