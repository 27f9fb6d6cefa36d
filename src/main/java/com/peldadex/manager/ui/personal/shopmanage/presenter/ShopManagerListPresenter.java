/*
 * Loads one shop's details by its id and passes that shop's employee managers to the view.
 * getStoreInfo shows a loading indicator, sends the request, and hides the indicator first on both
 * the success and the error path. handleStoreInfo then renders the managers on an OK status, or
 * toasts the server's message otherwise. Network errors appear as a short toast with the error
 * message rather than going to the view.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.shop.ShopInfoResponse;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopManagerListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

public class ShopManagerListPresenter extends BasePresenter {

    /**
     * Fixed at construction; a null or empty id makes getStoreInfo do nothing.
     */
    private String mStoreId;
    private IShopManagerListView mStoreManagerListView;

    public ShopManagerListPresenter(IShopManagerListView storeManagerListView, String storeId) {
        super(storeManagerListView.getCpxActivity());
        this.mStoreManagerListView = storeManagerListView;
        mStoreId = storeId;
    }

    public void getStoreInfo() {
        // With no id there is no URL to build, so neither the request nor the loading indicator
        // happens.
        if (!TextUtils.isEmpty(mStoreId)) {
            showLoading();
            new NetRequest<>(0, URLHelper.getShopInfoUrl(mStoreId), Param.getCommonParams(), ShopInfoResponse.class,
                    new NetWorkResponse.Listener<ShopInfoResponse>() {

                        @Override
                        public void onResponse(ShopInfoResponse response) {
                            // The indicator is cleared before handling, so it is gone even if
                            // rendering throws.
                            hideLoading();
                            handleStoreInfo(response);
                        }

                    }, new NetWorkResponse.ErrorListener() {

                        @Override
                        public void onErrorResponse(NetWorkError error) {
                            hideLoading();
                            // Network failures are reported only as a toast, never through the
                            // view interface.
                            ToastUtils.showShort(activity, error.getMsg());
                        }

                    }).execute();
        }
    }

    public void handleStoreInfo(ShopInfoResponse shopInfoResponse) {
        if (shopInfoResponse.getStatus() == StatusCode.OK) {
            // Only the employee managers are taken from the shop data; nothing else in the
            // response is used here.
            mStoreManagerListView.renderManagerList(shopInfoResponse.getData().getEmployeeManagers());
        } else {
            // A non-OK status shows the server's own message as a short toast.
            ToastUtils.showShort(activity, shopInfoResponse.getMsg());
        }
    }

}
