/*
 * Fetches the shop list from the server, caches it in the shared ShopManager singleton and hands
 * it to the view for rendering. getStoreList sends the request. A successful response goes through
 * handleGetStoreList, which stores the data and then renders from the cache. A network error goes
 * straight to the view's onLoadError. updateStoreList re-renders whatever the cache currently
 * holds and sends no request.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.ui.personal.shopmanage.ShopManager;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

public class ShopListPresenter extends BasePresenter {

    private IShopListView mStoreListView;
    /**
     * Process-wide shop cache; any other code reading ShopManager sees the list this presenter
     * stores.
     */
    private ShopManager mShopManager = ShopManager.getInstance();

    public ShopListPresenter(IShopListView storeListView) {
        // The base presenter is built from the view's activity, so the view must already be able
        // to supply it when this presenter is constructed.
        super(storeListView.getCpxActivity());
        mStoreListView = storeListView;
    }

    public void getStoreList() {
        // No loading indicator is shown for this request; results arrive only through the two
        // listeners below.
        new NetRequest<>(0, URLHelper.getShopListUrl(), Param.getCommonParams(), ShopListResponse.class,
                new NetWorkResponse.Listener<ShopListResponse>() {

                    @Override
                    public void onResponse(ShopListResponse response) {
                        handleGetStoreList(response);
                    }

                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        mStoreListView.onLoadError(error);
                    }

                }).execute();
    }

    public void updateStoreList() {
        // Renders from the cache only, so it shows just what an earlier load or other code put
        // there.
        mStoreListView.renderStoreList(ShopManager.getInstance().getShops());
    }

    public void handleGetStoreList(ShopListResponse storeModle) {
        // A response with any other status is dropped without a call to the view, leaving whatever
        // it last rendered.
        if (storeModle.getStatus() == StatusCode.OK) {
            // The cache is written first and the view is rendered from it, so the view and other
            // ShopManager readers share one list.
            mShopManager.setShops(storeModle.getData());
            mStoreListView.renderStoreList(mShopManager.getShops());
        }
    }

}
