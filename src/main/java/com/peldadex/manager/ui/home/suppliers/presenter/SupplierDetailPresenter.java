/*
 * Fetches one supplier's details and splits the reply into three renders: the supplier itself, a
 * first page of stock history and a first page of payment history. Each history page comes with
 * its own cursor and has-next flag. getSupplierInfo does nothing for an empty id; otherwise it
 * shows a loading indicator, which both callbacks hide first. Network errors and non-OK statuses
 * are reported only as short toasts.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.supplier.SupplierDetailResponse;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

/**
 * 供应商详情的Presenter
 */
public class SupplierDetailPresenter extends BasePresenter {

    private String mSupplierId;
    private ISupplierDetailView mSupplierDetailView;

    public SupplierDetailPresenter(ISupplierDetailView supplierDetailView, String supplierId) {
        super(supplierDetailView.getCpxActivity());
        this.mSupplierDetailView = supplierDetailView;
        this.mSupplierId = supplierId;
    }

    public void getSupplierInfo() {
        // An empty or null id sends no request and shows nothing.
        if (!TextUtils.isEmpty(mSupplierId)) {
            showLoading();
            NetRequest<SupplierDetailResponse> netRequest = new NetRequest<>(
                    0,
                    URLHelper.getSupplierInfoUrl(),
                    Param.getSupplierInfoParam(mSupplierId),
                    SupplierDetailResponse.class,
                    new NetWorkResponse.Listener<SupplierDetailResponse>() {

                        @Override
                        public void onResponse(SupplierDetailResponse response) {
                            hideLoading();
                            handleSupplierInfo(response);
                        }
                    }, new NetWorkResponse.ErrorListener() {

                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
                    // The error's own message is shown; the view itself is not told of the
                    // failure.
                    ToastUtils.showShort(activity, error.getMsg());
                }
            });
            netRequest.execute();
        }
    }

    /**
     * Public so a reply obtained elsewhere can be rendered the same way; it does not hide loading
     * itself.
     */
    public void handleSupplierInfo(SupplierDetailResponse response) {
        if (response.getStatus() == StatusCode.OK) {
            SupplierDetailResponse.SupplierDetailData data = response.getData();
            // An OK status with a null body renders nothing and shows no toast.
            if (data != null) {
                Supplier supplier = data.supplierModel;
                mSupplierDetailView.renderSupplierDetail(supplier);
                // Stock and payment histories use separate cursor and has-next getters
                // (getMinId/hasNext versus getpMinId/hasPnext); mixing them would page the wrong
                // list.
                mSupplierDetailView.renderStockHistory(data.getMinId(), data.hasNext(), data.getStockHistories());
                mSupplierDetailView.renderPaymentHistory(data.getpMinId(), data.hasPnext(), data.getPaymentList());
            }
        } else {
            ToastUtils.showShort(activity, response.getMsg());
        }
    }
}
