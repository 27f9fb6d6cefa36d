/*
 * Contract for the category-compare search screen. PurchaseCategoryCompareSearchPresenter sends
 * its key, date strings and shop id, uses getType to choose the endpoint, and passes the results
 * to renderData.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.compare.PurchaseCategoryCompareInfo;

import java.util.List;

public interface IPurchaseCategoryCompareSearchView extends ILoadDataBaseView {

    String getSearchKey();

    String getStartDate();

    String getEndDate();

    String getShopId();

    String getShopName();

    /**
     * 页面类型 1多店对比 其他为总部对比
     */
    int getType();

    void renderData(List<PurchaseCategoryCompareInfo> category, boolean clearPreData);
}
