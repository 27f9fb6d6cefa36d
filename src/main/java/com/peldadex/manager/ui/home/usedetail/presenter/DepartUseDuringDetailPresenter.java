/*
 * Loads a department's usage over a date range page by page, using a minId cursor, and turns each
 * page into date-header and article-item sections. getDepartUseDuringDetail resets the cursor to
 * "0" on refresh; otherwise, when no next page exists, it ends the load with a toast and sends no
 * request. handleData sets the total, renders the sections, appends the page to mDates and stores
 * hasNext and the next minId from the response. isSameSection compares the last loaded date with
 * the first new one, so a day split across two pages gets only one header. A permission error
 * shows a dialog that finishes the page; other errors show a toast and call onLoadError.
 */
package com.peldadex.manager.ui.home.usedetail.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.DepartUseArticleInfo;
import com.peldadex.manager.bean.statistic.ExpenseDate;
import com.peldadex.manager.bean.statistic.ExpenseDateSection;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.DepartUseDuringResponse;
import com.peldadex.manager.ui.home.usedetail.iview.IDepartUseDuringDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class DepartUseDuringDetailPresenter extends BasePresenter {
    private IDepartUseDuringDetailView mView;
    private String departmentId;
    private String shopId;
    /**
     * Paging cursor; "0" asks for the first page, and handleData treats "0" as meaning the page
     * was a refresh.
     */
    private String minId = "0";
    /**
     * Every successful page is appended here, refreshes included; only the last element is read,
     * by isSameSection.
     */
    private List<ExpenseDate> mDates;
    /**
     * Starts true so that the first non-refresh call still sends a request; handleData overwrites
     * it after every successful page.
     */
    private boolean hasNext = true;

    public DepartUseDuringDetailPresenter(IDepartUseDuringDetailView view, String shopId, String departId) {
        super(view.getCpxActivity());
        mView = view;
        this.shopId = shopId;
        this.departmentId = departId;
        mDates = new ArrayList<>();
    }

    public void getDepartUseDuringDetail(boolean isRefresh) {
        // A refresh always sends a request, whatever hasNext says; the new response then replaces
        // hasNext.
        if (isRefresh) {
            minId = "0";
        } else if (!hasNext) {
            mView.onLoadFinished();
            ToastUtils.showShort(activity, R.string.tips_list_no_more_page);
            return;
        }
        // The range is read from the view on each call, so a changed selection applies to the next
        // page.
        String startDate = DateUtils.formatDate(mView.getStartDate(), DateUtils.ymd);
        String endDate = DateUtils.formatDate(mView.getEndDate(), DateUtils.ymd);
        new NetRequest<>(0,
                URLHelper.getDepartUseDuringDetailUrl(),
                Param.getDepartUseDuringDetailParam(shopId, departmentId, startDate, endDate, minId),
                DepartUseDuringResponse.class, new NetWorkResponse.Listener<DepartUseDuringResponse>() {
            @Override
            public void onResponse(DepartUseDuringResponse response) {
                handleData(response);
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                handleError(error);
            }
        }).execute();
    }

    public void handleData(DepartUseDuringResponse response) {
        if (response.getStatus() == StatusCode.OK) {
            DepartUseDuringResponse.DepartUseDuringData data = response.getData();
            mView.setTotalAmountView(data.getAmountTotal());
            List<ExpenseDate> list = data.getList();
            // Must be computed before mDates.addAll below; after the append, the "last loaded"
            // date would be this page's own last entry.
            boolean sameSection = isSameSection(list);
            // Read before minId is replaced further down, so it reflects the cursor this page was
            // requested with.
            boolean isRefresh = "0".equals(minId);
            mView.renderExpenseDateSections(buildSections(list, sameSection, isRefresh), isRefresh);
            if (!CommonUtils.isEmpty(list)) {
                mDates.addAll(list);
            }
            hasNext = data.hasNext();
            minId = data.getMinId();
        } else {
            mView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
        }
    }

    /**
     * True only when both lists are non-empty and the dates match: if the previous page ended with
     * day D and this page starts with day D, the result is true.
     */
    public boolean isSameSection(List<ExpenseDate> list) {
        boolean isSame = false;
        if (!CommonUtils.isEmpty(mDates) && !CommonUtils.isEmpty(list)) {
            ExpenseDate lastLoadedDate = mDates.get(mDates.size() - 1);
            ExpenseDate firstNewDate = list.get(0);
            isSame = StringUtils.isSameString(lastLoadedDate.getDate(), firstNewDate.getDate());
        }
        return isSame;
    }

    /**
     * Adds a header for each date except the first date of an appended page that continues the
     * same day. Example: previous page ended with D1, new page [D1 with 2 articles, D2 with 1],
     * isSame true, not a refresh, gives [item, item, header D2, item]. A null or empty page gives
     * null.
     */
    private List<ExpenseDateSection> buildSections(List<ExpenseDate> orders, boolean isSame, boolean isRefresh) {
        List<ExpenseDateSection> sections;
        if (CommonUtils.isEmpty(orders)) {
            sections = null;
        } else {
            sections = new ArrayList<>();
            for (int i = 0; i < orders.size(); i++) {
                ExpenseDate date = orders.get(i);
                if (!isSame || isRefresh || i != 0) {
                    // 设置Header
                    ExpenseDate header = new ExpenseDate();
                    // The header carries only the date and that date's total, not its article
                    // list.
                    header.setDate(date.getDate());
                    header.setAmountTotal(date.getAmountTotal());
                    ExpenseDateSection headerSection = new ExpenseDateSection(true, header);
                    sections.add(headerSection);
                }
                // Item
                List<DepartUseArticleInfo> articleInfos = date.getArticleList();
                if (articleInfos != null) {
                    for (DepartUseArticleInfo articleInfo : articleInfos) {
                        ExpenseDateSection item = new ExpenseDateSection(articleInfo);
                        sections.add(item);
                    }
                }
            }
        }
        return sections;
    }

    private void handleError(NetWorkError error) {
        // Both branches hide the loading indicator before notifying the user and the view.
        if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
            // 无权限
            hideLoading();
            showPermissionDeniedDialog(error.getMsg());
            mView.onPermissionDenied();
        } else {
            // 其他错误
            hideLoading();
            ToastUtils.showShort(activity, error.getMsg());
            mView.onLoadError(error);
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
                // Acknowledging the dialog also finishes the page.
                finishPage();
            }
        });
        dialog.show();
    }
}
