/*
 * Drives a cost detail screen for one store, one month and one expense type. init reads those
 * three values from the launching Intent and must run before requestsData or showDatePick, since
 * both use the date, year and month it fills. requestsData sends them through
 * Param.setCostDetailParam, and handResponse pushes the total, the comparison text and the item
 * list into the ICostDetailView. Choosing a new month in the wheel dialog rewrites the shared date
 * fields and requests again.
 */
package com.peldadex.manager.ui.home.statistic.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.ApproveCost;
import com.peldadex.manager.bean.response.CostApproveMode;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.statistic.iview.ICostDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.wheel.WheelPickerDialog;

import java.util.List;

public class CostDetailPresneter extends BasePresenter {

    /**
     * Holds the year, a hyphen, then the month; init splits it at the hyphen and showDatePick
     * rebuilds it the same way.
     */
    private String date;
    private int expense_type;
    public String shopId;
    private ICostDetailView iView;

    private String year;
    private String month;

    public CostDetailPresneter(ICostDetailView iView, FragmentActivity activity) {
        super(activity);
        this.iView = iView;
    }

    public void init(Intent intent) {
        shopId = intent.getStringExtra("store_id");
        date = intent.getStringExtra("date");
        expense_type = intent.getIntExtra("expense_type", 0);

        // The date extra must contain a hyphen: without one, split returns a single element and
        // split[1] throws, and a missing extra leaves date null so split throws as well.
        String[] split = date.split("[-]");
        year = split[0];
        month = split[1];
        iView.setDateStr(year, month);
    }

    public void requestsData() {
        showLoading(getString(R.string.loading_default));
        new NetRequest<CostApproveMode>(1, Param.setCostDetailParam(shopId, date,
                expense_type), CostApproveMode.class, new NetWorkResponse.Listener<CostApproveMode>() {
            @Override
            public void onResponse(CostApproveMode response) {
                // Only status 0 reaches handResponse; any other status shows the server message.
                // hideLoading runs after both branches, including when handResponse returns early
                // on null data.
                if (response.getStatus() == 0) {
                    CostApproveMode.CostApproveData responseData = response.getData();
                    handResponse(responseData);
                } else {
                    ToastUtils.showShort(activity, " " + response.getMsg());
                }
                hideLoading();
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                ToastUtils.showShort(activity, "请求异常");
            }
        }).execute();
    }

    private void handResponse(CostApproveMode.CostApproveData responseData) {
        if (responseData == null) {
            ToastUtils.showShort(activity, "没有内容了");
            return;
        }
        String currentMonthAmountTotal = responseData.getCurrentMonthAmountTotal();
        String percentage = responseData.getPercentage();
        iView.setTotalMoneyStr(currentMonthAmountTotal);
        iView.setCompareStr(percentage);
        // An empty total shows the empty view and skips the list, while the total and comparison
        // text above are set in every case.
        if (TextUtils.isEmpty(currentMonthAmountTotal)) {
            iView.setEmptyViewIsShow(true);
        } else {
            iView.setEmptyViewIsShow(false);
            List<ApproveCost> costList = responseData.getList();
            // Each item is stamped with the expense type this screen was opened with; a null or
            // empty list leaves setDetailList uncalled.
            if (costList != null && costList.size() > 0) {
                for (ApproveCost approveCost : costList) {
                    approveCost.setExpenseType(expense_type);
                }
                iView.setDetailList(costList);
            }
        }
    }

    public void showDatePick() {
        WheelPickerDialog pickerDialog = new WheelPickerDialog(activity);
        pickerDialog.setData(DateUtils.getDateMap(), year, month);
        pickerDialog.setOnCommitListenter(new WheelPickerDialog.CommitLisenter() {
            @Override
            public void setOnCommitListener(String firstStr, String secondStr) {
                // Rebuilt in the same hyphen form that init splits, so this request and the next
                // dialog open both use the chosen month.
                date = (firstStr + "-" + secondStr);

                year = firstStr;
                month = secondStr;
                iView.setDateStr(firstStr, secondStr);
                requestsData();
            }
        });
        pickerDialog.show();
    }
}
