/*
 * Fetches the shops that have income estimates and either opens the only shop directly or shows a
 * sorted list. getShopList optionally shows the loading indicator, requests the list with the
 * common params, and on success hands it to handleResponse. Opening a shop goes through the
 * permission-aware base class, with the intent aimed at the shop's estimate activity.
 */
package com.peldadex.manager.ui.home.incomeestimate.presenter;

import android.content.Intent;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.income.estimate.IncomeEstimateShop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.incomeestimate.IncomeEstimateShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.incomeestimate.activity.IncomeEstimateShopActivity;
import com.peldadex.manager.ui.home.incomeestimate.iview.IIncomeEstimateShopListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.List;

public class IncomeEstimateIndexPresenter extends BaseShopPermissionPresenter {
    private IIncomeEstimateShopListView iView;
    public IncomeEstimateIndexPresenter(IIncomeEstimateShopListView view) {
        super(view.getCpxActivity());
        iView = view;
    }
    public void getShopList(boolean showLoading){
        if (showLoading) {
            showLoading();
        }


        // Both callbacks call hideLoading, so the indicator is cleared whichever way the request
        // ends.
        new NetRequest<IncomeEstimateShopListResponse>(0, URLHelper.getIncomeEstimateShopListUrl(), Param.getCommonParams(), IncomeEstimateShopListResponse.class,
                new NetWorkResponse.Listener<IncomeEstimateShopListResponse>() {
                    @Override
                    public void onResponse(IncomeEstimateShopListResponse response) {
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
     * formatData runs before getData so the list is already formatted; an empty list takes the
     * sort-and-render path.
     */
    protected void handleResponse(IncomeEstimateShopListResponse response){
        response.formatData();
        List<IncomeEstimateShop> shopList = response.getData();
        // A list of exactly one shop skips the list screen and opens that shop with isViewRegion
        // true; the assignment requires IncomeEstimateShop to be a Shop subtype.
        if (shopList.size() == 1) {
            Shop shop = shopList.get(0);
            onStatisticShopClick(shop, true);
        } else {
            StatisticUtils.sortShopList(shopList);
            iView.renderShopList(shopList);
        }
    }


    @Override
    public void onStatisticShopClick(Shop shop, boolean isViewRegion) {
        super.onStatisticShopClick(shop, isViewRegion);
        // The base class's three-argument overload receives a Func whose buildIntent targets
        // IncomeEstimateShopActivity and adds shop_id and shop_name extras from the clicked shop.
        onStatisticShopClick(shop,isViewRegion,new BaseShopPermissionPresenter.Func() {
            @Override
            public Intent buildIntent(Intent intent) {
                intent.setClass(activity, IncomeEstimateShopActivity.class);
                intent.putExtra("shop_id", shop.getId());
                intent.putExtra("shop_name", shop.getName());

                return intent;
            }
        });
    }
}
