/*
 * Loads one direct in-store order for a read-only detail page and offers delete and edit. loadData
 * sends the order sn, fragment type and shop id taken from the view, and handResponse stores the
 * returned data in orderInfo before giving it to the view. Failures split two ways: an order that
 * is already handled or not permitted opens a blocking dialog that removes the order and closes
 * the page, while any other error stays on the page. orderInfo is shared with onEditClick, which
 * does nothing until a load has returned data.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.InStoreOrderResponse;
import com.peldadex.manager.ui.myapprove.details.activity.DirectInStoreApproveActivity;
import com.peldadex.manager.ui.mylaunch.details.iview.IDirectInStoreDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DirectInStoreApproveDetailPresenter extends BasePresenter {

    private IDirectInStoreDetailView iView;
    protected ApproveDialog approveDialog;
    /**
     * Null until a load returns non-null data; it is then the object serialised for the edit page.
     */
    private InStoreOrderResponse.InStoreOrderData orderInfo;

    public DirectInStoreApproveDetailPresenter(IDirectInStoreDetailView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        // Built once here and reused by handError, so each call to handError restyles the same
        // dialog.
        approveDialog = new ApproveDialog(activity);
    }

    public void loadData() {
        showLoading();
        new NetRequest<InStoreOrderResponse>(1, //
                URLHelper.getOrderDetailUrl(), //
                Param.getApproveOrderDetailParam(iView.getOrderSn(), iView.getFragmentType(), iView.getShopId()), //
                InStoreOrderResponse.class, new NetWorkResponse.Listener<InStoreOrderResponse>() {
                    @Override
                    public void onResponse(InStoreOrderResponse response) {
                        hideLoading();
                        handResponse(response);
                        // Runs after handResponse even when the response carried no data, so the
                        // view always leaves its loading state on success.
                        iView.onLoadFinish();
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        hideLoading();
                        handError(error);
                    }
                }).execute();
    }

    private void handResponse(InStoreOrderResponse response) {
        InStoreOrderResponse.InStoreOrderData data = response.getData();
        if (data != null) {
            // formatData runs before the object is stored, so the view and a later edit both get
            // the formatted values.
            data.formatData();

            orderInfo = data;
            iView.setOrderInfo(data);
        }
    }

    private void handError(NetWorkError error) {
        // These two status codes mean the order can no longer be acted on here; only confirming
        // the dialog leaves the page.
        if (error.getStatusCode() == StatusCode.ORDER_HANDLED || error.getStatusCode() == StatusCode.NO_PERMISSION_HAND) {
            approveDialog.initCommonStyle("确定");
            approveDialog.setBackKeyBeuseed(false);
            // Appending "" makes a null message show as the text "null" instead of passing null to
            // the dialog.
            approveDialog.setMessageTips(error.getMsg() + "");
            approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View v) {
                    List<String> orderSnList = new ArrayList<String>();
                    orderSnList.add(iView.getOrderSn());
                    // Posts a one-element list with this order's sn on the default EventBus, so
                    // other subscribers learn of it before the page closes.
                    EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
                    finishPage();
                }
            });
            approveDialog.show();
        } else {
            // Every other error keeps the page open: the view gets the error and the message is
            // also shown as a toast.
            iView.onLoadError(error);
            ToastUtils.showShort(activity, error.getMsg() + "");
        }
    }

    public void onDeleteClick() {
        TipsDialog tipsDialog = new TipsDialog(activity);
        tipsDialog.setTitle(R.string.delete_order_tips_dialog_title).setMessage(R.string.delete_order_tips_dialog_content).setMessageColor(R.color.cpx_R1)
                .setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

                    @Override
                    public void setOnClickListener(View v) {
                        // The delete request is sent only after the user confirms the tips dialog.
                        deleteRequest();
                    }
                }).show();
    }

    private void deleteRequest() {
        showLoading(R.string.loading_default);
        new NetRequest<BaseResponse>(1, //
                URLHelper.getDeleteExpense(), //
                Param.getDeleteExpenseParam(iView.getOrderSn(), iView.getShopId()), //
                BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
                    // On success the server message is shown, a RemoveObjectEvent carrying this
                    // order's sn is posted and the page is closed.
                    @Override
                    public void onResponse(BaseResponse response) {
                        hideLoading();
                        ToastUtils.showShort(activity, response.getMsg());
                        List<String> orderSnList = new ArrayList<String>();
                        orderSnList.add(iView.getOrderSn());
                        EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
                        finishPage();
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        hideLoading();
                        // On failure no event is posted and the page stays open.
                        ToastUtils.showShort(activity, error.getMsg());
                    }
                }).execute();
    }

    /**
     * 编辑
     */
    public void onEditClick() {
        // Needs orderInfo from a finished load; before that a tap does nothing.
        if(orderInfo!=null){
            Intent it=new Intent(activity, DirectInStoreApproveActivity.class);
            // Type 2 with the order as JSON under "ORDER" is what
            // DirectInStoreApprovePresenter.init reads to open in edit mode, skipping the detail
            // request.
            it.putExtra("type", 2);
            it.putExtra("ORDER", JSONObject.toJSONString(orderInfo));
            // The current page is finished before the edit page starts, so returning from the edit
            // page does not come back to this one.
            activity.finish();
            AppUtils.startActivity(activity,it);
        }
    }
}
