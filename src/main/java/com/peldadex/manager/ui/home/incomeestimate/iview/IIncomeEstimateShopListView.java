/*
 * Contract for the income estimate shop list screen, which receives the sorted shop list to
 * display.
 */
package com.peldadex.manager.ui.home.incomeestimate.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.income.estimate.IncomeEstimateShop;

import java.util.List;

public interface IIncomeEstimateShopListView extends ILoadDataBaseView {

    void renderShopList(List<IncomeEstimateShop> shopList);
}
