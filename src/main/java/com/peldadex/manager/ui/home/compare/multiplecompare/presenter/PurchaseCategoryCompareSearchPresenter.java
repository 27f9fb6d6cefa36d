/*
 * Runs a one-shot keyword search for category comparisons and sends the whole result to the view,
 * keeping no paging state between calls. The view's getType picks one of two search endpoints. The
 * key, date strings and shop id form the same parameters for both endpoints.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.PurchaseCategoryCompareResponse;
import com.peldadex.manager.ui.home.compare.multiplecompare.iview.IPurchaseCategoryCompareSearchView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.Map;

public class PurchaseCategoryCompareSearchPresenter extends BasePresenter {
    private IPurchaseCategoryCompareSearchView iView;

    public PurchaseCategoryCompareSearchPresenter(IPurchaseCategoryCompareSearchView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void search() {
        String key = iView.getSearchKey();
        // An empty key skips the request and renders null with clearPreData false.
        if (TextUtils.isEmpty(key)) {
            iView.renderData(null, false);
        } else {
            int type = iView.getType();
            Map<String, String> articleListParam = Param.getPurchaseCategoryCompareSearchParam(key,
                    iView.getStartDate(), iView.getEndDate(), iView.getShopId());
            String url;
            // Type 1 selects the multi-shop URL; every other value, including 0, selects the
            // headquarters URL.
            if (type == 1) {
                url = URLHelper.getMultipleShopPurchaseCategoryCompareSearchUrl();
            } else {
                url = URLHelper.getHeadquartersCategoryCompareSearchUrl();
            }
            iView.onLoadStart();
            NetRequest<PurchaseCategoryCompareResponse> request = new NetRequest<>(0, url,
                    articleListParam, PurchaseCategoryCompareResponse.class, new NetWorkResponse.Listener<PurchaseCategoryCompareResponse>() {

                @Override
                public void onResponse(PurchaseCategoryCompareResponse response) {
                    // The view's loading state is closed before rendering. The result is passed
                    // with clearPreData true, since each search returns its whole result in one
                    // reply.
                    response.formatData();
                    iView.onLoadFinished();
                    iView.renderData(response.getData(), true);
                }
            }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
                    iView.onLoadError(error);
                }
            });
            request.execute();
        }

    }
}
