/*
 * Loads the shops for purchase prices from the stock price shop list URL and routes the user on
 * the result. An empty list ends loading, a single shop opens straight away, and several shops are
 * sorted and shown for selection. Opening a shop goes through the base permission flow, with an
 * intent to the purchase price list that carries the shop id and name.
 */
package com.peldadex.manager.ui.home.purchaseprice.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.common.BaseShopListPresenter;
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.ui.home.purchaseprice.activity.ArticlePurchasePriceListActivity;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

/**
 * 进货价格入口主页面
 */
public class StockPriceIndexPresenter extends BaseShopListPresenter {

    public StockPriceIndexPresenter(IBaseShopListView iView, FragmentActivity activity) {
        super(iView, activity);
    }

    @Override
    protected void handleResponse(ShopListResponse response) {
        super.handleResponse(response);
        List<Shop> shopList = response.getData();
        if (CommonUtils.isEmpty(shopList)) {
            iView.onLoadFinished();
        } else {
            // With exactly one shop, onlySingle is true and the shop list is never rendered.
            if (shopList.size() == 1) {
                Shop shop = shopList.get(0);
                onStatisticShopClick(shop, true);
            } else {
                StatisticUtils.sortShopList(shopList);
                iView.renderShopList(shopList);
            }
        }
    }

    @Override
    protected String getShopListUrl() {
        return URLHelper.getStockPriceShopListUrl();
    }

    @Override
    public void onStatisticShopClick(final Shop shop, boolean onlySingle) {
        super.onStatisticShopClick(shop, onlySingle);
        // The Func fills in the intent that the permission flow hands it, using the "shop_id" and
        // "shop_name" extra keys.
        onStatisticShopClick(shop, onlySingle, new BaseShopPermissionPresenter.Func() {
            @Override
            public Intent buildIntent(Intent intent) {
                intent.setClass(activity, ArticlePurchasePriceListActivity.class);
                intent.putExtra("shop_id", shop.getId());
                intent.putExtra("shop_name", shop.getName());
                return intent;
            }
        });
    }
}
