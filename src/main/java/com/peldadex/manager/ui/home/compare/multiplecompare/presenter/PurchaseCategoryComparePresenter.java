/*
 * Loads a purchase-by-category comparison for one shop and date range and hands the list to the
 * view in a single response, with no paging. Errors split two ways: a permission-denied status
 * shows a dialog that closes the page and renders null, while any other error shows a toast and
 * reports the error to the view.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.compare.PurchaseCategoryCompareInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.PurchaseCategoryCompareResponse;
import com.peldadex.manager.ui.home.compare.headcompare.iview.IPurchaseCategoryCompareView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaseCategoryComparePresenter extends BasePresenter {

    private IPurchaseCategoryCompareView iView;
    /**
     * Starts empty and is replaced wholesale by each successful reply's data.
     */
    private List<PurchaseCategoryCompareInfo> categoryInfoList = new ArrayList<>();

    public PurchaseCategoryComparePresenter(IPurchaseCategoryCompareView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void loadCompareInfo() {
        // Dates are formatted with DateUtils.ymd before they go into the request parameters.
        final String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
        final String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
        Map<String, String> articleListParam = Param.getPurchaseCategoryCompareParam(iView.getShopId(), startDate, endDate);
        NetRequest<PurchaseCategoryCompareResponse> request = new NetRequest<PurchaseCategoryCompareResponse>(0, URLHelper.getMultipleShopPurchaseCategoryCompareUrl(),
                articleListParam, PurchaseCategoryCompareResponse.class, new NetWorkResponse.Listener<PurchaseCategoryCompareResponse>() {

            @Override
            public void onResponse(PurchaseCategoryCompareResponse response) {
                handleResponse(response);
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                handleError(error);
            }
        });
        request.execute();
    }

    private void handleError(NetWorkError error) {
        // 10001: 无门店权限
        if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
            // On this path the view is given null data rather than onLoadError, and the dialog's
            // confirm button then ends the page.
            showPermissionDeniedDialog(error.getMsg());
            iView.renderData(null);
        } else {
            ToastUtils.showShort(activity, error.getMsg());
            iView.onLoadError(error);
        }
    }

    private void showPermissionDeniedDialog(String msg) {
        // The dialog has no cancel button, and touching outside does not cancel it; its confirm
        // button dismisses it and then calls finishPage.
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

    private void handleResponse(PurchaseCategoryCompareResponse response) {
        // formatData is called on the response before its data is read, stored and rendered.
        response.formatData();
        categoryInfoList = response.getData();
        iView.renderData(categoryInfoList);
    }
}
