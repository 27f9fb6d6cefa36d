/*
 * Loads and shows the detail of a launched replenishment order. loadData posts the order number
 * and shop id from the view; handResponse passes the returned data straight to renderData, and
 * then the view is told the load finished. A transport error goes to handError, which reports it
 * to the view and shows its message in a toast. The presenter keeps no copy of the order.
 */
package com.peldadex.manager.ui.mylaunch.details.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.ReplenishmentDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.IReplenishmentDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

public class ReplenishmentDetailPresenter extends BasePresenter{

    protected ApproveDialog approveDialog;
    private IReplenishmentDetailView  iView;

    public ReplenishmentDetailPresenter(IReplenishmentDetailView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        // The dialog is created once, together with the presenter, on the activity held by the
        // base class.
        approveDialog = new ApproveDialog(activity);
    }

    /**
     * 网络请求获取订单详情
     */
    public void loadData() {
        showLoading();
        String url = URLHelper.getLaunchedReplenishmentDetailUrl();
        NetRequest<ReplenishmentDetailResponse> request = new NetRequest<>(1, url, Param.getReplenishmentDetailParam(iView.getOrderSn(),iView.getShopId()), ReplenishmentDetailResponse.class, new NetWorkResponse.Listener<ReplenishmentDetailResponse>() {
            @Override
            public void onResponse(ReplenishmentDetailResponse response) {
                // Loading is hidden first, and onLoadFinish runs only after renderData has
                // received the data.
                hideLoading();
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

    private void handResponse(ReplenishmentDetailResponse response) {
        ReplenishmentDetailResponse.ReplenishmentDetailData data =response.getData();
        iView.renderData(data);

    }

    private void handError(NetWorkError error) {
        iView.onLoadError(error);
        // Concatenating with an empty string turns a null message into the text null rather than
        // passing null to the toast.
        ToastUtils.showShort(activity,""+error.getMsg());
    }
}
