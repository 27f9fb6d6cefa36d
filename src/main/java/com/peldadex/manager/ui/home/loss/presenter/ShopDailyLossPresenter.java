/*
 * Fetches one day of loss data for a fixed shop, using the date the view reports, formatted with
 * DateUtils.ymd. On success the data is rendered. A permission-denied result, arriving either as a
 * response status or as a network error, shows a dialog that closes the page when confirmed and
 * also calls onPermissionDenied. Any other failure goes to onLoadError.
 */
package com.peldadex.manager.ui.home.loss.presenter;

import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.LossDailyResponse;
import com.peldadex.manager.ui.home.loss.iview.IShopLossDailyView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.widget.TipsDialog;

public class ShopDailyLossPresenter extends BasePresenter {

    private IShopLossDailyView iView;
    private String mShopId;

    public ShopDailyLossPresenter(IShopLossDailyView view, String shopId) {
        super(view.getCpxActivity());
        iView = view;
        mShopId = shopId;
    }

    public void getDailyLossInfo() {
        getDailyLossInfo(true);
    }

    public void getDailyLossInfo(boolean showLoading) {
        // If the formatted date is empty, nothing is sent: no loading indicator is shown and no
        // view callback runs.
        String currentDate = DateUtils.formatDate(iView.getCurrentData(), DateUtils.ymd);
        if (!TextUtils.isEmpty(currentDate)) {

            // Callers that pass false refresh without the loading indicator; both callbacks still
            // call hideLoading.
            if (showLoading)
                showLoading();

            NetRequest<LossDailyResponse> request = new NetRequest<LossDailyResponse>(0,
                    URLHelper.getDailyLossUrl(), Param.getIncomeStatisticInfoParam(mShopId, currentDate),
                    LossDailyResponse.class, new NetWorkResponse.Listener<LossDailyResponse>() {
                @Override
                public void onResponse(LossDailyResponse response) {
                    hideLoading();
                    handleGetDailyLossInfo(response);
                }
            }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
                    handleGetDailyLossInfoError(error);
                }
            });
            request.execute();
        }
    }

    private void handleGetDailyLossInfo(LossDailyResponse response) {
        // Three outcomes: OK renders the data, PERMISSION_DENIED shows the dialog and notifies the
        // view, and any other status becomes a parse-type error.
        if (response.getStatus() == StatusCode.OK) {
            iView.renderLossDailyData(response.getData());
        } else if (response.getStatus() == StatusCode.PERMISSION_DENIED) {
            showPermissionDeniedDialog(response.getMsg());
            iView.onPermissionDenied();
        } else {
            iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
        }
    }

    private void handleGetDailyLossInfoError(NetWorkError error) {
        // A network error carrying the permission-denied code takes the same path as the response
        // status, so the user sees one dialog either way.
        if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
            showPermissionDeniedDialog(error.getMsg());
            iView.onPermissionDenied();
        } else {
            iView.onLoadError(error);
        }
    }

    private void showPermissionDeniedDialog(String msg) {
        // Touches outside the dialog do not cancel it and the cancel button is hidden. The only
        // exit is the confirm button, which dismisses the dialog and then calls finishPage.
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
                finishPage();
            }
        });
        dialog.show();
    }

}
