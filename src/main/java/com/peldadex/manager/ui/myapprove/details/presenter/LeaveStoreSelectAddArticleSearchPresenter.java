/*
 * Searches for articles to add to a leave-warehouse order, using a keyword and the view's shop id.
 * It hands the result list, or null, to the view's searchComplete.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.LeaveStoreAddArticleSearchResponse;
import com.peldadex.manager.ui.myapprove.details.iview.ILeaveStoreSelectAddArticleSearchView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.Map;

public class LeaveStoreSelectAddArticleSearchPresenter extends BasePresenter {

    private ILeaveStoreSelectAddArticleSearchView iView;

    public LeaveStoreSelectAddArticleSearchPresenter(
            ILeaveStoreSelectAddArticleSearchView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void search(String word) {
        // An empty or null word clears the results with null and sends no request.
        if (TextUtils.isEmpty(word)) {
            iView.searchComplete(null);
        } else {
            showLoading();

            Map<String, String> searchParams = Param
                    .getLeaveStoreAddArticleSearchParam(word, iView.getShopId());

            // 0 = GET
            NetRequest<LeaveStoreAddArticleSearchResponse> request = new NetRequest<LeaveStoreAddArticleSearchResponse>(
                    0, URLHelper.getLeaveStoreAddArticleSearchUrl(),
                    searchParams, LeaveStoreAddArticleSearchResponse.class,
                    new NetWorkResponse.Listener<LeaveStoreAddArticleSearchResponse>() {

                        @Override
                        public void onResponse(LeaveStoreAddArticleSearchResponse response) {
                            // The data is passed on without checking the response status. The
                            // loading indicator is hidden only after the view is updated.
                            iView.searchComplete(response.getData());
                            hideLoading();
                        }
                    }, new NetWorkResponse.ErrorListener() {

                        @Override
                        public void onErrorResponse(NetWorkError error) {
                            // A failed request reports null, the same as an empty search, so the
                            // view cannot tell the two apart.
                            iView.searchComplete(null);
                            hideLoading();
                        }
                    });
            request.execute();
        }
    }

}
