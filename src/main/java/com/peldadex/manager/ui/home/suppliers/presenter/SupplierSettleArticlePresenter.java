/*
 * Fetches settlement article data for one supplier in one shop, over the date range the view
 * currently shows, and sends the outcome back to the view. getSupplierSettleArticles reads and
 * formats the view's dates, sends the request, and routes the reply to handleResponse or
 * handleError. A permission error opens a blocking dialog that closes the page once it is
 * confirmed.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.supplier.SupplierSettleArticlesResponse;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierSettleArticleListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

public class SupplierSettleArticlePresenter extends BasePresenter {

    /*** view接口 */
    protected final ISupplierSettleArticleListView iView;
    /*** 供应商id */
    private String supplierId;
    /*** 店铺id */
    private String shopId;

    /**
     * The supplier and shop IDs are fixed for the life of this presenter, and each request pairs
     * them with the view's dates at that moment.
     */
    public SupplierSettleArticlePresenter(ISupplierSettleArticleListView iView, String supplierId, String shopId) {
        super(iView.getCpxActivity());
        this.iView = iView;
        this.supplierId = supplierId;
        this.shopId = shopId;
    }

    /** 获取供应商结算商品信息 */
    public void getSupplierSettleArticles() {
        // onLoadStart runs before the dates are read, and both dates use the DateUtils.ymd
        // pattern. Calling this again after the view changes its range fetches data for the new
        // range.
        iView.onLoadStart();
        String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
        String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);

        NetRequest<SupplierSettleArticlesResponse> request = new NetRequest<SupplierSettleArticlesResponse>(
                0, URLHelper.getSupplierSettleArticlesUrl(),
                Param.getSupplierSettleArticlesParam(startDate, endDate, supplierId, shopId),
                SupplierSettleArticlesResponse.class,
                new NetWorkResponse.Listener<SupplierSettleArticlesResponse>() {
                    @Override
                    public void onResponse(SupplierSettleArticlesResponse response) {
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

    /** 请求成功 */
    private void handleResponse(SupplierSettleArticlesResponse response) {
        // On OK, the data goes to the view without a null check. Any other status is shown as a
        // parse error.
        if (response.getStatus() == StatusCode.OK) {
            SupplierSettleArticlesResponse.SupplierSettleArticlesDate data = response.getData();
            iView.renderData(data);
        } else {
            iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
        }
    }

    /** 请求失败 */
    private void handleError(NetWorkError error) {
        // Both branches hide loading first. A permission error then shows the dialog and tells the
        // view. Any other error shows its message as a short toast and then calls onLoadError.
        if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
            hideLoading();
            showPermissionDeniedDialog(error.getMsg());
            iView.onPermissionDenied();
        } else {
            hideLoading();
            ToastUtils.showShort(activity, error.getMsg());
            iView.onLoadError(error);
        }
    }

    /** 显示权限不足 */
    private void showPermissionDeniedDialog(String message) {
        // The dialog has only a confirm button and does not close on an outside touch. Confirming
        // dismisses it and finishes the page.
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(message);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                dialog.dismiss();
                finishPage();
            }
        });
        dialog.show();
    }

}
