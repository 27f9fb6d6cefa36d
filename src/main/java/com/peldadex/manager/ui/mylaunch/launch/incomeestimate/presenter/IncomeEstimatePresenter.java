/*
 * Loads a shop's income estimate and hands it to a read-only view. loadEstimateInfo starts one
 * request. Its response path formats the data and feeds the view in a fixed order: the monthly
 * list, the two yearly income lines, the percent and rise flag, then the finish signal. The
 * loading indicator is shown before the request. Every outcome hides it, whether success, a server
 * status other than OK, or a network error. An empty shop id stops the call before any indicator
 * or request.
 */
package com.peldadex.manager.ui.mylaunch.launch.incomeestimate.presenter;

import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchMonthIncomeEstimateInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.ShopIncomeEstimateResponse;
import com.peldadex.manager.ui.mylaunch.launch.incomeestimate.iview.IIncomeEstimateView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class IncomeEstimatePresenter extends BasePresenter {

    private IIncomeEstimateView iView;

    public IncomeEstimatePresenter(IIncomeEstimateView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * With an empty shop id this returns without showing loading, so no view callback fires for
     * that call.
     */
    public void loadEstimateInfo() {
        if (TextUtils.isEmpty(iView.getShopId())) {
            return;
        }
        showLoading();
        Map<String, String> articleListParam = Param.getShopIncomeEstimateParam(iView.getShopId());
        new NetRequest<>(0, URLHelper.getShopIncomeEstimatetUrl(), articleListParam, ShopIncomeEstimateResponse.class,
                new NetWorkResponse.Listener<ShopIncomeEstimateResponse>() {
                    @Override
                    public void onResponse(ShopIncomeEstimateResponse response) {
                        handleResponse(response);
                    }
                }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                // The indicator is hidden before the view hears about the error, so the view's
                // error handling starts with loading already cleared.
                hideLoading();
                handleError(error);
            }
        }).execute();
    }

    private void handleError(NetWorkError error) {
        iView.onLoadError(error);
    }

    private void handleResponse(ShopIncomeEstimateResponse response) {
        // A status other than OK only shows the server message as a toast. The view gets no list,
        // percent or onLoadFinish, so whatever it showed before stays in place.
        if (response.getStatus() == StatusCode.OK) {
            ShopIncomeEstimateResponse.ShopIncomeEstimateResponseData data = response.getData();
            // formateData runs before getList and the income getters, so the list and totals are
            // read after that step.
            data.formateData();
            List<LaunchMonthIncomeEstimateInfo> list = data.getList();
            iView.onLoadEstimateInfoComplete(list);
            String iString = getPreYearIncomeString(data.getIncome());
            String eiString = getCurrentYearIncomeString(data.getEstimateIncome());
            iView.onLoadIncomeInfoComplete(iString, eiString);
            iView.onLoadPercent(data.getPercent(), data.rise());
            iView.onLoadFinish();
            hideLoading();
        } else {
            ToastUtils.showShort(activity, response.getMsg());
            hideLoading();
        }
    }

    private String getPreYearIncomeString(String income) {
        // An empty or null income is shown as "0" rather than left blank in the formatted line.
        income = TextUtils.isEmpty(income) ? "0" : income;
        // The label uses the calendar year before the device's current year, taken from the local
        // Calendar, and passes it as the first format argument, before the income.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        return String.format(ResourceUtils.getString(R.string.launch_income_estimate_pre_year_income), year, income);
    }

    private String getCurrentYearIncomeString(String income) {
        income = TextUtils.isEmpty(income) ? "0" : income;
        // The current-year line takes its year from DateUtils, while the previous-year line above
        // works it out from Calendar.
        String year = DateUtils.getCurrentYear();
        return String.format(ResourceUtils.getString(R.string.launch_income_estimate_current_year_income), year, income);
    }
}
