/*
 * Shows a stock-in order read-only and offers delete and edit. loadData requests the order with
 * the orderSn, fragment type and shop id supplied by the view, and passes the formatted data to
 * the view. If the order was already handled or the user lacks permission, a single-button dialog
 * posts a RemoveObjectEvent and closes the page; other errors go to the view. Delete confirms
 * first, then posts the same removal event. Edit reopens the order in InStoreActivity using the
 * last loaded data.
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
import com.peldadex.manager.ui.myapprove.details.activity.InStoreActivity;
import com.peldadex.manager.ui.myapprove.details.iview.IInStoreShowView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InStoreShowDetailPresenter extends BasePresenter {

    private IInStoreShowView iView;
    protected ApproveDialog approveDialog;
    /**
     * Null until a load returns data, and onEditClick does nothing until then.
     */
    private InStoreOrderResponse.InStoreOrderData orderInfo;

    public InStoreShowDetailPresenter(IInStoreShowView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        approveDialog = new ApproveDialog(activity);
    }

    public void loadData() {
        showLoading();
        new NetRequest<InStoreOrderResponse>(1, URLHelper.getOrderDetailUrl(),
                Param.getApproveOrderDetailParam(iView.getOrderSn(), iView.getFragmentType(), iView.getShopId()), InStoreOrderResponse.class,
                new NetWorkResponse.Listener<InStoreOrderResponse>() {

                    @Override
                    public void onResponse(InStoreOrderResponse response) {
                        hideLoading();
                        // onLoadFinish is called after handResponse even when the data is null,
                        // and only on the success path.
                        handResponse(response);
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
        // A response without data leaves the view and orderInfo untouched.
        if (data == null) {
            return;
        }
        data.formatData();
        orderInfo = data;
        iView.setOrderInfo(data);
    }


    private void handError(NetWorkError error) {

        // These two status codes mean the order can no longer be acted on here, so it is removed
        // from lists and the page closes once the user confirms.
        if (error.getStatusCode() == StatusCode.ORDER_HANDLED || error.getStatusCode() == StatusCode.NO_PERMISSION_HAND) {
            approveDialog.initCommonStyle("确定");
            approveDialog.setBackKeyBeuseed(false);
            approveDialog.setMessageTips("" + error.getMsg());
            approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View v) {
                    List<String> orderSnList = new ArrayList<String>();
                    orderSnList.add(iView.getOrderSn());
                    EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
                    finishPage();
                }
            });
            approveDialog.show();
        } else {
            // Other errors are reported to the view and shown as a toast, and the page stays open.
            iView.onLoadError(error);
            ToastUtils.showShort(activity, "" + error.getMsg());
        }
    }

    public void onDeleteClick() {
        new TipsDialog(activity).setTitle(R.string.delete_order_tips_dialog_title).setMessage(R.string.delete_order_tips_dialog_content).setMessageColor(R.color.cpx_R1).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {
                deleteRequest();
            }
        }).show();
    }

    /**
     * On success the order is removed from lists through the event and the page closes; on failure
     * only the message is shown.
     */
    private void deleteRequest() {
        showLoading(R.string.loading_default);
        new NetRequest<BaseResponse>(1, URLHelper.getDeleteExpense(),
                Param.getDeleteExpenseParam(iView.getOrderSn(), iView.getShopId()), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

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
                ToastUtils.showShort(activity, error.getMsg());
            }
        }).execute();
    }


    /**
     * 编辑入库单
     */
    public void onEditClick() {
        // The page finishes and InStoreActivity starts with the "type" extra set to 2 and the
        // order serialized under "ORDER", the key InStorePresenter.init parses outside its type-1
        // path.
        if (orderInfo != null) {
            Intent intent = new Intent(activity, InStoreActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("ORDER", JSONObject.toJSONString(orderInfo));
            activity.finish();
            AppUtils.startActivity(activity, intent);
        }
    }
}
