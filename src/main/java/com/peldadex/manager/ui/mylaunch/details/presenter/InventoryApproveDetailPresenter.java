/*
 * Shows an article approval order and lets the user withdraw it. loadData sends the view's order
 * number and shop id. On an OK status it keeps the returned order, formats its decimals and passes
 * it to the view; a network error is handed to the view. Withdrawal goes through a confirmation
 * dialog that is created once. Its confirm button sends the withdraw request inline, and a
 * successful withdraw reloads the detail through withdrawOk.
 */
package com.peldadex.manager.ui.mylaunch.details.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleOrder;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.ArticleOrderDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.IInventoryApproveDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.Map;

public class InventoryApproveDetailPresenter extends BasePresenter {

    private IInventoryApproveDetailView iview;

    /**
     * Set only when a detail response has an OK status; it keeps the previous value otherwise.
     */
    private ArticleOrder                order            = null;

    private TipsDialog                  withdrawDialog   = null;

    public InventoryApproveDetailPresenter(IInventoryApproveDetailView iview) {
        super(iview.getCpxActivity());
        this.iview = iview;
    }

    public void loadData() {

        // The parameters are read from the view on every call, so a reload after a withdraw uses
        // the view's current order number and shop id.
        Map<String, String> params = Param.getLaunchedArticlesApproveDetailParam(iview.getOrderNo(), iview.getShopId());
        showLoading();
        NetRequest<ArticleOrderDetailResponse> request = new NetRequest<ArticleOrderDetailResponse>(1, URLHelper.getLaunchedArticleApproveDetailUrl(), params, ArticleOrderDetailResponse.class, new NetWorkResponse.Listener<ArticleOrderDetailResponse>() {

            @Override
            public void onResponse(ArticleOrderDetailResponse response) {
                // On a non-OK status the stored order and the view stay as they were, and only the
                // loading indicator is hidden.
                if (response.getStatus() == StatusCode.OK) {
                    order = response.getData();
                    order.formatDecimalPoint();
                    iview.setArticleOrder(order);
                }
                hideLoading();
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                // Unlike a non-OK status, a network failure is reported to the view, which decides
                // how to show it.
                iview.onLoadError(error);
            }
        });
        request.execute();
    }

    public void withdrawReimburse() {
        // The dialog and its listeners are created only on the first call; later calls just show
        // it again.
        if (withdrawDialog == null) {
            withdrawDialog = new TipsDialog(activity);
            withdrawDialog.setMessage("您确定撤销该审批?");
            withdrawDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View v) {
                    withdrawDialog.dismiss();
                }
            });
            withdrawDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View v) {
                    // The order number is read when the user confirms, not when the dialog was
                    // built.
                    String reimburseNo = iview.getOrderNo();
                    Map<String, String> params = Param.getWithdrawApproveParam(reimburseNo, iview.getShopId());
                    showLoading();
                    NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1, URLHelper.getwithdrawArticleApproveUrl(), params, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

                        @Override
                        public void onResponse(BaseResponse response) {
                            // Success shows a fixed string resource and reloads the detail; any
                            // other status shows the server's message.
                            if (response.getStatus() == StatusCode.OK) {
                                ToastUtils.showShort(activity, R.string.articles_approve_detail_withdraw_success);
                                withdrawOk();
                            } else {
                                ToastUtils.showShort(activity, response.getMsg());
                            }
                            hideLoading();
                            // Both outcomes dismiss the dialog, after the loading indicator is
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
            });
        }
        withdrawDialog.show();
    }

    public void modifyReimburse() {

    }

    private void withdrawOk() {
        // Refreshing the detail shows the approval's state after the withdraw.
        loadData();
    }
}
