/*
 * Loads each shop's purchase amount for the view's date range and decides how to present it. With
 * exactly one shop, it skips the list and opens that shop's detail page directly. With several, it
 * sorts them and renders the list. Shop access checks come from BaseShopPermissionPresenter:
 * onStatisticShopClick defers the navigation to an inherited overload.
 */
package com.peldadex.manager.ui.home.purchaseamount.presenter;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.ShopPurchaseAmount;
import com.peldadex.manager.bean.statistic.ShopPurchaseAmountList;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.ShopPurchaseAmountListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.purchaseamount.activity.PurchaseAmountShopActivity;
import com.peldadex.manager.ui.home.purchaseamount.iview.IPurchaseAmountIndexView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;

import java.util.List;

public class PurchaseAmountIndexPresenter extends BaseShopPermissionPresenter {

    private final IPurchaseAmountIndexView iView;

    public PurchaseAmountIndexPresenter(IPurchaseAmountIndexView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;

    }

    /**
     * showLoading=false lets a refresh reuse the call silently. The error path only hands the
     * error to the view, with no toast.
     */
    public void loadShopDuringPurchaseAmount(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
        String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
        new NetRequest<ShopPurchaseAmountListResponse>(0,
                URLHelper.getPurchaseAmountShopListUrl(),
                Param.getShopListDuringPurchaseAmountParam(startDate, endDate),
                ShopPurchaseAmountListResponse.class,

                new NetWorkResponse.Listener<ShopPurchaseAmountListResponse>() {
                    @Override
                    public void onResponse(ShopPurchaseAmountListResponse response) {
                        hideLoading();
                        handleResponse(response);
                    }
                }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                iView.onLoadError(error);
            }
        }).execute();
    }

    /**
     * Three outcomes. Null data or an empty shop list ends loading with onLoadFinished. A list of
     * one shop triggers an automatic click. Two or more shops are sorted with
     * StatisticUtils.sortShopList, which changes the list in place, and then rendered.
     */
    private void handleResponse(ShopPurchaseAmountListResponse response) {
        ShopPurchaseAmountList data = response.getData();
        if (data != null && !CommonUtils.isEmpty(data.getShopList())) {
            List<ShopPurchaseAmount> shopList = data.getShopList();
            if (shopList.size() == 1) {
                final Shop shop = shopList.get(0);
                // autoClick=true marks this as a navigation the user did not trigger.
                onStatisticShopClick(shop, true);
            } else {
                StatisticUtils.sortShopList(shopList);
                iView.renderData(data);
            }
        } else {
            iView.onLoadFinished();
        }
    }

    /**
     * Also reached from the view when the user taps a shop, where autoClick would be false.
     */
    @Override
    public void onStatisticShopClick(final Shop shop, boolean autoClick) {
        super.onStatisticShopClick(shop, autoClick);
        // The Runnable is handed to the inherited three-argument overload instead of running here.
        // It opens PurchaseAmountShopActivity with the shop's id and name and the view's current
        // start and end dates, and passes false as its last argument.
        onStatisticShopClick(shop, autoClick, new Runnable() {

            @Override
            public void run() {
                PurchaseAmountShopActivity.launchActivity(activity, shop.getId(),
                        shop.getName(), iView.getStartDate(),
                        iView.getEndDate(), false);
            }
        });
    }

}
