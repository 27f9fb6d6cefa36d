/*
 * Fetches one shop's gross profit breakdown for the shop id and time the view supplies, pushes the
 * totals and time list to the view, and keeps the per-department rows in a list the presenter
 * owns. A request from loadDataFromServer ends in handleResponse or handleError. A good response
 * refills departmentList and hands it to sortList, which sorts a snapshot on the application
 * executor and swaps the result back on the main looper. The view is both the source of the query
 * inputs (shop id, time, sort type) and the sink for results. sortList is public, so the held rows
 * can be re-sorted without a new request.
 */
package com.peldadex.manager.ui.home.grossprofit.presenter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitDepartmentInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.grossprofit.ShopGrossProfitDetailResponse;
import com.peldadex.manager.ui.home.grossprofit.GrossProfitListSortComparator;
import com.peldadex.manager.ui.home.grossprofit.iview.IGrossProfitShopDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GrossProfitShopDetailPresenter extends BasePresenter {

    private IGrossProfitShopDetailView iView;
    /**
     * Cleared and refilled rather than replaced, so the view keeps holding the same instance it
     * received through setDepartmentList.
     */
    private List<ShopGrossProfitDepartmentInfo> departmentList = new ArrayList<>();

    public GrossProfitShopDetailPresenter(IGrossProfitShopDetailView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void loadDataFromServer() {
        // The loading indicator is hidden on every outcome: handleResponse hides it on success,
        // and the error listener hides it before handleError runs.
        showLoading();
        new NetRequest<>(0, URLHelper.getShopGrossProfitDetailUrl(), Param.getShopGrossProfitDetailParam(iView.getShopId(), iView.getSelectTime()), ShopGrossProfitDetailResponse.class,
                new NetWorkResponse.Listener<ShopGrossProfitDetailResponse>() {

                    @Override
                    public void onResponse(ShopGrossProfitDetailResponse response) {
                        handleResponse(response);
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        hideLoading();
                        handleError(error);
                    }
                }).execute();
    }

    private void handleResponse(ShopGrossProfitDetailResponse response) {
        ShopGrossProfitDetailResponse.ShopGrossProfitDetailResponseData data = response.getData();
        // All three parts must be present. A partial payload is reported to the view as a parse
        // error instead of rendering only some fields.
        if (data != null && data.getTimeList() != null && data.getList() != null) {
            data.formatData();
            iView.setIncome(data.getIncome());
            iView.setCost(data.getCost());
            iView.setGrossProfit(data.getGrossProfitAmount());
            iView.setGrossProfitPercent(data.getGrossProfitPercent());
            iView.setTimeList(data.getTimeList());
            // Clear then addAll replaces the contents while keeping the list instance the view
            // already holds.
            departmentList.clear();
            departmentList.addAll(data.getList());
            // Rows reach the view only through sortList, which applies the current sort type
            // before setDepartmentList. Because that delivery is delayed, onLoadComplete is
            // signalled before the rows arrive.
            sortList();
            iView.onLoadComplete();
        } else {
            iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
        }
        hideLoading();
    }

    private void handleError(NetWorkError error) {
        // Permission denial gets a dialog that closes the page, so onLoadError is not sent in that
        // case. Any other failure is toasted and forwarded to onLoadError.
        if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
            hideLoading();
            showPermissionDeniedDialog(error.getMsg());
        } else {
            hideLoading();
            ToastUtils.showShort(activity, error.getMsg());
            iView.onLoadError(error);
        }
    }

    /**
     * Outside taps are disabled and the cancel button is hidden, leaving only the confirm button,
     * which dismisses the dialog and then finishes the page.
     */
    private void showPermissionDeniedDialog(String msg) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View view) {
                dialog.dismiss();
                finishPage();
            }
        });
        dialog.show();
    }

    /**
     * Works on a snapshot: the sort type is read and departmentList copied on the calling thread,
     * so the background sort never touches the list the view holds.
     */
    public void sortList() {
        showLoading();
        final int listSortType = iView.getListSortType();
        final List<ShopGrossProfitDepartmentInfo> sortedList = new ArrayList<>(departmentList);
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // Sorts a copy of departmentList on the executor thread.
                Collections.sort(sortedList, new GrossProfitListSortComparator(listSortType));
                // The sorted result is applied on the main looper after a 300 ms delay. Only then
                // are departmentList's contents replaced, the view updated and the loading
                // indicator hidden.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        departmentList.clear();
                        departmentList.addAll(sortedList);
                        iView.setDepartmentList(departmentList);
                        hideLoading();
                    }
                }, 300);
            }
        });
    }
}
