/*
 * Loads one department's usage orders for a single day and flattens them into a sectioned list.
 * loadData formats the view's selected date and sends it together with the department and shop ids
 * fixed at construction. A response with status OK sets the total and renders header and item
 * sections; any other status is reported as a parse error. A network error either shows a
 * permission dialog that closes the page, or shows a toast and reports the error to the view.
 */
package com.peldadex.manager.ui.home.usedetail.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.DepartUseArticleInfo;
import com.peldadex.manager.bean.statistic.DepartUseOrder;
import com.peldadex.manager.bean.statistic.DepartUseOrderSection;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.DepartUseDailyResponse;
import com.peldadex.manager.ui.home.usedetail.iview.IDepartUseDailyDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class DepartUseDailyDetailPresenter extends BasePresenter {

    private IDepartUseDailyDetailView iView;
    private String mShopId;
    private String mDepartId;

    public DepartUseDailyDetailPresenter(IDepartUseDailyDetailView iView, String shopId, String departId) {
        super(iView.getCpxActivity());
        this.iView = iView;
        this.mShopId = shopId;
        this.mDepartId = departId;
    }

    /**
     * 读取数据
     */
    public void loadData() {
        // The date is sent as a string formatted with DateUtils.ymd, not as a Date.
        String selectedDate = DateUtils.formatDate(iView.getSelectedDate(), DateUtils.ymd);
        new NetRequest<>(0,
                URLHelper.getDepartUseDailyDetailUrl(),
                Param.getDepartUseDailyDetailParam(selectedDate, mDepartId, mShopId),
                DepartUseDailyResponse.class, new NetWorkResponse.Listener<DepartUseDailyResponse>() {
            @Override
            public void onResponse(DepartUseDailyResponse response) {
                handleResponse(response);
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                handleError(error);
            }
        }).execute();
    }

    private void handleResponse(DepartUseDailyResponse response) {
        // An OK status in the response body is checked apart from transport success; any other
        // status becomes a parse error through onLoadError, not permission handling.
        if (response.getStatus() == StatusCode.OK) {
            DepartUseDailyResponse.DepartUseDailyData data = response.getData();
            // 设置总金额
            iView.setTotalAmountView(data.getAmountTotal());
            // 设置列表信息
            iView.renderDepartUseOrderSections(buildSections(data.getList()));
        } else {
            iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
        }
    }

    /**
     * Each order becomes one header row followed by its article rows: orders A with 2 articles and
     * B with none give [header A, item, item, header B]. A null or empty list returns null, not an
     * empty list, and that null is what the view receives.
     */
    private List<DepartUseOrderSection> buildSections(List<DepartUseOrder> orders) {
        List<DepartUseOrderSection> sections;
        if (CommonUtils.isEmpty(orders)) {
            sections = null;
        } else {
            sections = new ArrayList<>();
            for (DepartUseOrder order : orders) {
                // 设置Header
                DepartUseOrder header = new DepartUseOrder();
                header.setExpenseSn(order.getExpenseSn());
                header.setAmount(order.getAmount());
                DepartUseOrderSection headerSection = new DepartUseOrderSection(true, header);
                sections.add(headerSection);
                // Item
                List<DepartUseArticleInfo> articleInfos = order.getArticleList();
                // An order whose article list is null still gets its header row.
                if (articleInfos != null) {
                    for (DepartUseArticleInfo articleInfo : articleInfos) {
                        DepartUseOrderSection item = new DepartUseOrderSection(articleInfo);
                        sections.add(item);
                    }
                }
            }
        }
        return sections;
    }

    private void handleError(NetWorkError error) {
        // Permission denial leads to the dialog and onPermissionDenied, with no onLoadError; every
        // other error shows a toast and is reported through onLoadError.
        if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
            // 无权限
            showPermissionDeniedDialog(error.getMsg());
            iView.onPermissionDenied();
        } else {
            // 其他错误
            ToastUtils.showShort(activity, error.getMsg());
            iView.onLoadError(error);
        }
    }

    /**
     * 显示无权限对话框
     */
    private void showPermissionDeniedDialog(String msg) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        // Outside touches don't cancel the dialog and its cancel button is hidden, so the commit
        // button is the visible way to answer.
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
                // Acknowledging the dialog dismisses it and calls finishPage, which leaves the
                // screen.
                finishPage();
            }
        });
        dialog.show();
    }

}
