/*
 * Loads the shops that have article stock data and decides where to go next. With no shops the
 * load just ends, with one shop its article stock list opens at once, and with several the list is
 * sorted and shown with the total amount. Opening a shop goes through the inherited
 * onStatisticShopClick, whose Func fills the intent with the shop's id and name and targets
 * ArticleStockListActivity. The getShopList flag only decides whether the loader is shown, while
 * hideLoading is called on both outcomes.
 */
package com.peldadex.manager.ui.home.stockview.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.ArticleStockShopInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.ArticleStockShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.stockview.activity.ArticleStockListActivity;
import com.peldadex.manager.ui.home.stockview.iview.IArticleStockSelectShopView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

/**
 * 菜品库存选择门店界面的presenter
 * 
 */
public class ArticleStockSelectShopPresenter extends BaseShopPermissionPresenter {

    /**
     * 处理菜品库存选择门店数据的view接口对象
     */
    private IArticleStockSelectShopView iView;

    /**
     * 构造方法
     * 
     * @param iView
     * @param activity
     */
    public ArticleStockSelectShopPresenter(IArticleStockSelectShopView iView, FragmentActivity activity) {
        super(activity);
        this.iView = iView;
    }

    /**
     * 获取门店列表
     * 
     * @param isNeedToCachelead
     *            是否显示加载框
     */
    public void getShopList(boolean isNeedToCachelead) {
        if (isNeedToCachelead) {
            showLoading();
        }
        new NetRequest<ArticleStockShopListResponse>(0, URLHelper.getStockShopListUrl(), Param.getCommonParams(),
                ArticleStockShopListResponse.class, new NetWorkResponse.Listener<ArticleStockShopListResponse>() {

                    @Override
                    public void onResponse(ArticleStockShopListResponse response) {
                        hideLoading();
                        handleResponse(response.getData());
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
     * 处理返回信息
     * 
     * @param data
     */
    private void handleResponse(ArticleStockShopListResponse.ArticleStockShopListData data) {
        // data is used without a null check, so the response must carry a data block.
        List<ArticleStockShopInfo> shopList = data.getShopList();
        if (CommonUtils.isEmpty(shopList)) {
            iView.onLoadFinished();
        } else if (shopList.size() == 1) {
            // 只有一个门店时,直接到下一个界面
            Shop shop = shopList.get(0);
            // Passes true for checkPermission, so the inherited permission check still applies
            // when the only shop is opened without a tap.
            onStatisticShopClick(shop, true);
        } else {
            StatisticUtils.sortShopList(shopList);
            // 更新界面
            iView.setShopList(data.getShopList());
            iView.setTotalAmount(data.getAmountTotal());
        }
    }

    /**
     * Every shop opened from this screen, whether tapped or forwarded automatically, goes through
     * this override and reaches ArticleStockListActivity with the "shop_id" and "shop_name"
     * extras.
     */
    @Override
    public void onStatisticShopClick(final Shop shop, boolean checkPermission) {
        onStatisticShopClick(shop, checkPermission, new Func() {

            @Override
            public Intent buildIntent(Intent intent) {
                intent.putExtra("shop_id", shop.getId());
                intent.putExtra("shop_name", shop.getName());
                intent.setClass(activity, ArticleStockListActivity.class);
                return intent;
            }
        });
    }
}
