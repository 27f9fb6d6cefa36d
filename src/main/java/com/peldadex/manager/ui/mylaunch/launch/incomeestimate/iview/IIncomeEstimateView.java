/*
 * Contract the read-only estimate screen fills for its presenter. It supplies the shop id, then
 * receives the monthly list, two formatted yearly income lines and the percent change, or an
 * error.
 */
package com.peldadex.manager.ui.mylaunch.launch.incomeestimate.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.LaunchMonthIncomeEstimateInfo;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IIncomeEstimateView extends IBaseView {

    String getShopId();

    void onLoadError(NetWorkError error);

    void onLoadFinish();

    void onLoadEstimateInfoComplete(List<LaunchMonthIncomeEstimateInfo> list);

    void onLoadIncomeInfoComplete(String income, String estimateIncome);

    void onLoadPercent(String percent, boolean isRise);

}
