/*
 * Contract between the estimate setting screen and its presenter. The presenter pushes loaded and
 * recalculated values through the on- methods, and reads the shop id and current income fields
 * back through the getters.
 */
package com.peldadex.manager.ui.mylaunch.launch.incomeestimate.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.LaunchMonthIncomeEstimateSettingInfo;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IIncomeEstimateSettingView extends IBaseView {

    String getShopId();

    void onLoadError(NetWorkError error);

    void onLoadFinish();

    void onLoadEstimateInfoComplete(List<LaunchMonthIncomeEstimateSettingInfo> list);

    void onLoadPercent(String percent, boolean isRise);

    void onSetIncome(String income);

    void onSetEstimateIncome(String income);

    void onRefrushListItem(int position);

    String getIncome();

    /**
     * The setting presenter parses this with BigDecimal after each edit, so it must return the
     * value last given to onSetEstimateIncome.
     */
    String getEstimateIncome();

    String getEstimateIncomeString();

}
