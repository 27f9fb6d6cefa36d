/*
 * Loads process notifications page by page from the message list URL, passes them to an
 * INotifyListView, and opens detail screens for a tapped notification. The first load always asks
 * from "0" and replaces the view's data. Later loads ask from the minId the previous response
 * returned and append. hasNext and minId are the shared paging state that every OK response
 * updates.
 */
package com.peldadex.manager.ui.personal.notify.presenter;

import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ProcessNotify;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.notify.ProcessNotifyListResponse;
import com.peldadex.manager.ui.myapprove.utils.StartApproveOrderDetailActivityUtil;
import com.peldadex.manager.ui.mylaunch.details.StartLaunchedApproveDetailPageUtil;
import com.peldadex.manager.ui.personal.notify.iview.INotifyListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class ProcessNotifyPresenter extends BasePresenter {

    private INotifyListView iview;
    /**
     * Starts true so that a load-more before any response still sends a request; an OK response
     * with no further page sets it false.
     */
    private boolean hasNext = true;
    /**
     * Paging cursor sent with each load-more request; each OK response overwrites it with the
     * data's minId.
     */
    private String minId = "0";

    public ProcessNotifyPresenter(INotifyListView iview) {
        super(iview.getCpxActivity());
        this.iview = iview;
    }


    /**
     * Refresh path: always requests from "0" and resets the paging state from the response, so a
     * refresh restarts pagination. On a non-OK status the server message is toasted and the list
     * stays unchanged, but onLoadFinish still runs. A network error calls only onLoadError.
     */
    public void loadDataFromServer() {
        Map<String, String> param = Param.getProcessNotifyListParam("0");
        new NetRequest<>(0, URLHelper.getMessageListUrl(), param, ProcessNotifyListResponse.class, new NetWorkResponse.Listener<ProcessNotifyListResponse>() {
            @Override
            public void onResponse(ProcessNotifyListResponse response) {
                if (response.getStatus() == StatusCode.OK) {
                    List<ProcessNotify> msgList = response.getData().getList();
                    hasNext = response.getData().hasNext();
                    minId = response.getData().getMinId();
                    iview.setData(msgList);
                } else {
                    ToastUtils.showShort(activity, response.getMsg());
                }
                iview.onLoadFinish();
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                iview.onLoadError(error);
            }
        }).execute();
    }

    /**
     * When the last response reported no next page, no request is sent; the view still gets
     * onLoadFinish so its loading indicator stops, followed by a no-more-pages toast.
     */
    public void loadMoreDataFromServer() {
        if (!hasNext) {
            iview.onLoadFinish();
            ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
        } else {
            Map<String, String> param = Param.getProcessNotifyListParam(minId);
            new NetRequest<>(0, URLHelper.getMessageListUrl(), param, ProcessNotifyListResponse.class, new NetWorkResponse.Listener<ProcessNotifyListResponse>() {
                @Override
                public void onResponse(ProcessNotifyListResponse response) {
                    if (response.getStatus() == StatusCode.OK) {
                        List<ProcessNotify> msgList = response.getData().getList();
                        hasNext = response.getData().hasNext();
                        minId = response.getData().getMinId();
                        // Appends rather than replaces, so the new page lands after the items
                        // already shown.
                        iview.addDatas(msgList);
                    } else {
                        ToastUtils.showShort(activity, response.getMsg());
                    }
                    iview.onLoadFinish();
                }
            }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
                    iview.onLoadError(error);
                }
            }).execute();
        }
    }

    /**
     * Opens the detail page for an order the user launched; nothing happens when the expense
     * serial number or shop id is null or empty, because both go into the intent.
     */
    public void startSendDetailPage(ProcessNotify item) {
        String orderSn = item.getExpenseSn();
        int approveType = item.getApproveType();
        String shopId = item.getShopId();

        if (!TextUtils.isEmpty(orderSn) && !TextUtils.isEmpty(shopId)){
            startActivity(activity, StartLaunchedApproveDetailPageUtil.getStartDetailIntent(activity, orderSn, approveType, shopId));
        }
    }

    /**
     * Opens the approval detail page with the item's category and approve type; like
     * startSendDetailPage, it does nothing when the serial number or shop id is empty.
     */
    public void startApproveDetailPage(ProcessNotify item) {
        int approveType = item.getApproveType();
        String orderSn = item.getExpenseSn();
        int category = item.getCategory();
        String shopId = item.getShopId();

        if (!TextUtils.isEmpty(orderSn) && !TextUtils.isEmpty(shopId)){
            StartApproveOrderDetailActivityUtil.startActivity(activity, orderSn, category, approveType, shopId, false);
        }
    }
}
