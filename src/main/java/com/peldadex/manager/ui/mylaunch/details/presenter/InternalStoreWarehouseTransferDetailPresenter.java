/*
 * Shows an internal store-to-store warehouse transfer order, lets the user withdraw it, and hands
 * it to the edit screen. loadData sends the view's order number and shop id. It stores the
 * returned order in the shared order field, formats its decimals and pushes it to the view; errors
 * go to the view and a toast. Withdrawal asks for confirmation in a dialog that is built once and
 * reused, and a successful withdraw reloads the detail. modifyCommit reads the stored order, so it
 * does nothing until a load has filled it.
 */
package com.peldadex.manager.ui.mylaunch.details.presenter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.InternalStoreTransferOderDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.activity.EditWarehouseTransferActivity;
import com.peldadex.manager.ui.mylaunch.details.iview.IInternalStoreTransferDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

public class InternalStoreWarehouseTransferDetailPresenter extends BasePresenter {

    private IInternalStoreTransferDetailView           iView;
    /**
     * Stays null until the first detail response arrives and is replaced on every reload,
     * including the one after a withdraw.
     */
    private InternalStoreTransferOderDetailResponse.InternalStoreTransferOderDetailData order = null;

    /**
     * Built on the first withdrawReimburse call and reused after that, so its two button listeners
     * are attached only once.
     */
    private TipsDialog                                 withdrawDialog = null;

    public InternalStoreWarehouseTransferDetailPresenter(IInternalStoreTransferDetailView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void loadData() {
        showLoading();
        // The loading indicator shown here is hidden in both the success and the error callback.
        NetRequest<InternalStoreTransferOderDetailResponse> request = new NetRequest<InternalStoreTransferOderDetailResponse>(1, URLHelper.getLaunchedStoreTransferDetailUrl(), Param.getStoreTransferDetailParam(iView.getOrderSn(), iView.getShopId()), InternalStoreTransferOderDetailResponse.class, new NetWorkResponse.Listener<InternalStoreTransferOderDetailResponse>() {

            @Override
            public void onResponse(InternalStoreTransferOderDetailResponse response) {
                hideLoading();
                // The order is set on the view before onLoadFinish is called, so the view already
                // holds the data when it is told loading ended.
                handResponse(response);
                iView.onLoadFinish();
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                handError(error);
            }
        });
        request.execute();
    }

    public void withdrawReimburse() {
        if (withdrawDialog == null) {
            withdrawDialog = new TipsDialog(activity);
            withdrawDialog.setMessage("您确定撤销该单据?");
            withdrawDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View v) {
                    withdrawDialog.dismiss();
                }
            });
            withdrawDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View v) {
                    // Confirming does not close the dialog here; both callbacks of withdrawRequest
                    // dismiss it once the server answers.
                    withdrawRequest();
                }
            });
        }
        withdrawDialog.show();
    }

    private void withdrawRequest() {
        showLoading();
        NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1, URLHelper.getwithdrawArticleApproveUrl(), Param.getWithdrawApproveParam(iView.getOrderSn(), iView.getShopId()), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response) {
                // Only StatusCode.OK counts as success; any other status shows the server's
                // message and keeps the current data.
                if (response.getStatus() == StatusCode.OK) {
                    ToastUtils.showShort(activity, R.string.articles_approve_detail_withdraw_success);
                    withdrawOk();
                } else {
                    ToastUtils.showShort(activity, response.getMsg());
                }
                hideLoading();
                // The dialog is dismissed whatever the outcome, after the loading indicator is
                // hidden.
                withdrawDialog.dismiss();
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                withdrawDialog.dismiss();
                ToastUtils.showShort(activity, error.getMsg());
            }
        });
        request.execute();
    }

    private void handResponse(InternalStoreTransferOderDetailResponse response) {
        order = response.getData();
        order.formatDecimalPoint();
        iView.setOrderInfo(order);
    }

    private void handError(NetWorkError error) {
        iView.onLoadError(error);
        // The empty-string concatenation turns a null message into the text "null" instead of
        // passing null to the toast.
        ToastUtils.showShort(activity, "" + error.getMsg());
    }

    private void withdrawOk() {
        // Reloading lets the view show the order's state after the withdraw.
        loadData();
    }

    public void modifyCommit() {
        if(null != order) {
            // If the order has no into-place model, an empty Repository is still attached to the
            // order.
            Repository repository = new Repository();
            BasePosition bean = order.getIntoPlaceModel();
            if(bean != null) {
                repository.setId(bean.getId());
                repository.setName(bean.getName());
            }
            order.setRepositoryModel(repository);
            // The whole order, with the repository just set, is serialized with fastjson and
            // passed as a string extra under "ORDER", together with type 2.
            String detailJson = JSONObject.toJSONString(order);
            
            Intent intent = new Intent(activity, EditWarehouseTransferActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("ORDER", detailJson);
            // The detail screen is finished before the edit screen is started, so it does not stay
            // on the back stack.
            activity.finish();
            startActivity(activity, intent);
        }
    }
}
