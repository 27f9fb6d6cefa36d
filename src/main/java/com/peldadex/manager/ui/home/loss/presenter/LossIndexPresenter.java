/*
 * Loads the shop list for loss statistics. When only one shop comes back, it opens that shop
 * directly; otherwise it sorts the list and shows it. The permission check on opening a shop comes
 * from BaseShopPermissionPresenter, and this class only supplies an intent builder that points at
 * ShopLossActivity with the shop's id and name.
 */
package com.peldadex.manager.ui.home.loss.presenter;

import android.content.Intent;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.ShopLoss;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.LossShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.loss.activity.ShopLossActivity;
import com.peldadex.manager.ui.home.loss.iview.ILossShopListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.List;

public class LossIndexPresenter extends BaseShopPermissionPresenter {

    private ILossShopListView iView;

    public LossIndexPresenter(ILossShopListView view) {
        super(view.getCpxActivity());
        iView = view;
    }

    /**
     * Pass false for a reload without the loading indicator; both callbacks call hideLoading
     * either way.
     */
    public void getShopList(boolean isShowLoading) {
        if (isShowLoading)
            showLoading();

        NetRequest<LossShopListResponse> request = new NetRequest<LossShopListResponse>(0, URLHelper.getLossShopListUrl(),Param.getCommonParams(), LossShopListResponse.class,
                new NetWorkResponse.Listener<LossShopListResponse>() {
                    @Override
                    public void onResponse(LossShopListResponse response) {
                        hideLoading();
                        handleResponse(response);
                    }
                }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                iView.onLoadError(error);
            }
        });
        request.execute();
    }

    protected void handleResponse(LossShopListResponse response){
        List<ShopLoss> shopList = response.getData();
        // With exactly one shop the list is skipped and the shop is opened with loading shown.
        // Zero or several shops are sorted and rendered, so zero gives an empty list.
        if (shopList.size() == 1){
            // 只有1家门店时
            Shop shop = shopList.get(0);
            onStatisticShopClick(shop,true);
        } else {
            StatisticUtils.sortShopList(shopList);
            iView.renderShopList(shopList);
        }

    }

    @Override
    public void onStatisticShopClick(final Shop shop, boolean isShowLoading) {
        // Runs the base two-argument handling first, then the overload that takes the intent
        // builder. The "shop_id" and "shop_name" extras are set on the intent the base class
        // supplies.
        super.onStatisticShopClick(shop, isShowLoading);
        onStatisticShopClick(shop, isShowLoading, new BaseShopPermissionPresenter.Func() {
            @Override
            public Intent buildIntent(Intent intent) {
                intent.setClass(activity, ShopLossActivity.class);
                intent.putExtra("shop_id", shop.getId());
                intent.putExtra("shop_name", shop.getName());
                return intent;
            }
        });
    }


}
