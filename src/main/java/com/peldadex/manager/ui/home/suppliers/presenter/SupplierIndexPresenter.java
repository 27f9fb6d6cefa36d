/*
 * Lists the shops for the supplier screens and opens the next screen for the shop the user picks.
 * mType, set through init, selects both the request URL and where a shop click leads. getShopList
 * fetches the shops, and handleResponse then chooses one of three outcomes: an empty state, a
 * direct jump when exactly one shop comes back, or a sorted list. onShopClick then opens either
 * supplier management or, through the inherited onStatisticShopClick overload, the settlement
 * list.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.common.BaseShopListPresenter;
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.ui.home.suppliers.activity.SupplierSettleListActivity;
import com.peldadex.manager.ui.personal.suppliermanage.activity.SupplierManageActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class SupplierIndexPresenter extends BaseShopListPresenter {

    /*** 类型 0为统计模块供应商进入，1为供应商管理进入 */
    private int mType;

    public SupplierIndexPresenter(IBaseShopListView iView, FragmentActivity activity) {
        super(iView, activity);
    }

    /**
     * Call init before getShopList. mType defaults to 0, which selects the statistics URL and the
     * statistics click path.
     */
    public void init(int type) {
        mType = type;
    }

    @Override
    public void getShopList(boolean isShowLoading) {
        if (isShowLoading) {
            showLoading();
        }
        // Only type 0 switches to the statistics URL; every other value keeps the supplier shop
        // list URL.
        String url = URLHelper.getSupplierShopListUrl();
        if (mType == 0) {
            url = URLHelper.getStatisticsSupplierShopListUrl();
        }
        NetRequest<ShopListResponse> request = new NetRequest<ShopListResponse>(0, url, Param.getCommonParams(),
                ShopListResponse.class, new NetWorkResponse.Listener<ShopListResponse>() {
                    @Override
                    public void onResponse(ShopListResponse response) {
                        // hideLoading runs in both callbacks, whether or not showLoading was
                        // called for this request.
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

    @Override
    protected void handleResponse(ShopListResponse response) {
        // The base handling runs first, and then the number of shops picks the outcome.
        super.handleResponse(response);
        List<Shop> shopList = response.getData();

        if (CommonUtils.isEmpty(shopList)) {
            iView.onLoadFinished();
        } else if (shopList.size() == 1) {
            Shop onlyShop = shopList.get(0);
            onShopClick(onlyShop, true);
        } else {
            // Two or more shops are sorted in place by StatisticUtils before they are rendered.
            StatisticUtils.sortShopList(shopList);
            iView.renderShopList(shopList);
        }
    }

    public void onShopClick(Shop shop, boolean isFinish) {
        // Only type 1 goes to supplier management; type 0 and every other value take the
        // statistics path.
        if (mType == 1) {
            // 供应商管理
            Intent intent = new Intent(activity, SupplierManageActivity.class);
            intent.putExtra("shop_id", shop.getId());
            intent.putExtra("shop_name", shop.getName());
            // Starts the next screen with no transition animation and finishes this page, so the
            // one-shop case looks like a direct jump.
            if (isFinish) {
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
                activity.finish();
            } else {
                // A shop tapped in the list goes through the base startActivity helper, and this
                // page is not finished here.
                startActivity(activity, intent);
            }
        } else {
            onStatisticShopClick(shop, isFinish);
        }
    }

    @Override
    public void onStatisticShopClick(final Shop shop, boolean isFinish) {
        // Hands the inherited overload a Func whose buildIntent adds the shop ID and name and
        // targets the settlement list screen. When that intent is built and started is decided by
        // the overload.
        onStatisticShopClick(shop, isFinish, new BaseShopPermissionPresenter.Func() {

            @Override
            public Intent buildIntent(Intent intent) {
                intent.putExtra("shop_id", shop.getId());
                intent.putExtra("shop_name", shop.getName());
                intent.setClass(activity, SupplierSettleListActivity.class);
                return intent;
            }
        });

    }

}
