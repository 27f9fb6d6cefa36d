/*
 * Loads the process-notification list page by page for an INotifyListView and opens detail pages
 * for tapped rows. A first-page load always sends cursor "0" and replaces the list, while
 * load-more sends the stored minId and appends. The hasNext and minId fields are shared by both
 * loads and are updated only on a response with status 0. Every response ends in onLoadFinish and
 * every network error in onLoadError.
 */
package com.peldadex.manager.ui.home.notify.presenter;

import android.os.Bundle;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.ProcessNotify;
import com.peldadex.manager.bean.response.ProcessNotifyListResponse;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.approve.approvedetail.ApproveDetailActivity;
import com.peldadex.manager.ui.home.launch.StartLaunchedApproveDetailPageUtil;
import com.peldadex.manager.ui.home.notify.iview.INotifyListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class ProcessNotifyPresenter extends BasePresenter {
    private INotifyListView iview;
    /**
     * Starts true so the first load-more tries a request; after that only a successful response
     * changes it.
     */
    private boolean         hasNext = true;
    /**
     * Paging cursor from the last good response, sent by load-more to get the rows that follow it.
     */
    private String          minId   = "0";

    public ProcessNotifyPresenter(INotifyListView view) {
        super(view.getCpxActivity());
        this.iview = view;
    }

    public void loadDataFromServer() {
        // A refresh always asks for the first page no matter how far the user has paged.
        Map<String, String> params = Param.getProcessNotifyListParam("0");
        new NetRequest<ProcessNotifyListResponse>(params, ProcessNotifyListResponse.class,
                new NetWorkResponse.Listener<ProcessNotifyListResponse>() {
                    @Override
                    public void onResponse(ProcessNotifyListResponse response) {
                        // Only status 0 counts as success; any other status leaves the list and
                        // cursor as they are and shows the server message as a toast.
                        if (response.getStatus() == 0) {
                            List<ProcessNotify> msgList = response.getData().getList();
                            hasNext = response.getData().hasNext();
                            minId = response.getData().getMinId();
                            iview.setData(msgList);
                        } else {
                            ToastUtils.showShort(activity, response.getMsg());
                        }
                        // Called in both branches so the spinner stops even when the server
                        // rejects the request.
                        iview.onLoadFinish();
                    }
                }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                // Network failures skip onLoadFinish; the view stops the spinner itself in
                // onLoadError.
                iview.onLoadError(error.getMsg());
            }
        }).execute();
    }

    public void loadMoreDataFromServer() {
        // Once a response has said there is no next page, no request is sent: the spinner is
        // stopped and a no-more-page toast shown.
        if (!this.hasNext) {
            iview.onLoadFinish();
            ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
        } else {
            Map<String, String> params = Param.getProcessNotifyListParam(minId);
            new NetRequest<ProcessNotifyListResponse>(params, ProcessNotifyListResponse.class,
                    new NetWorkResponse.Listener<ProcessNotifyListResponse>() {
                        @Override
                        public void onResponse(ProcessNotifyListResponse response) {
                            if (response.getStatus() == 0) {
                                List<ProcessNotify> msgList = response.getData().getList();
                                hasNext = response.getData().hasNext();
                                // Advancing minId only on success means a failed load-more can be
                                // retried with the same cursor.
                                minId = response.getData().getMinId();
                                // Appends to the current rows instead of replacing them.
                                iview.addDatas(msgList);
                            } else {
                                ToastUtils.showShort(activity, response.getMsg());
                            }
                            iview.onLoadFinish();
                        }
                    }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
                    iview.onLoadError(error.getMsg());
                }
            }).execute();
        }
    }

    public void startSendDetailPage(ProcessNotify item) {
        String orderSn = item.getExpenseSn();
        int expenseType = item.getApproveType();
        // The intent comes from StartLaunchedApproveDetailPageUtil, built from the row's expense
        // sn and approve type.
        startActivity(activity, StartLaunchedApproveDetailPageUtil.getStartDetailIntent(activity, orderSn, expenseType));
    }

    public void startApproveDetailPage(ProcessNotify item) {
        Bundle bundle = new Bundle();
        bundle.putString("expense_sn", item.getExpenseSn());
        bundle.putInt("expense_type", item.getApproveType());
        // Unlike expense_type, approve_type is a fixed 2 rather than a value taken from the row.
        bundle.putInt("approve_type", 2);
        startActivity(activity, ApproveDetailActivity.class, bundle);
    }
}
