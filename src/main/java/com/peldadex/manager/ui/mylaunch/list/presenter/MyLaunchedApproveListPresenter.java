/*
 * Fetches the filter options for the launched-approval list and stores the response data through
 * ListMenuCacheManager. It never calls back into its view; the view is used only to obtain the
 * activity for the base presenter.
 */
package com.peldadex.manager.ui.mylaunch.list.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.ApplyTypeMode;
import com.peldadex.manager.ui.main.ListMenuCacheManager;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

public class MyLaunchedApproveListPresenter extends BasePresenter {

    private IBaseView iView;

    public MyLaunchedApproveListPresenter(IBaseView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        new NetRequest<ApplyTypeMode>(0, URLHelper.getMyLaunchedApproveFilterListUrl(),
                Param.getApplyTypeParam(), ApplyTypeMode.class, new NetWorkResponse.Listener<ApplyTypeMode>() {

            @Override
            public void onResponse(ApplyTypeMode response) {
                // The response data is stored as received, on every response that reaches this
                // listener.
                ListMenuCacheManager.setMyLaunchedFilterList(response.getData());
            }
        }, new NetWorkResponse.ErrorListener() {

            // Failures produce nothing: no message is shown and the cache is not written.
            @Override
            public void onErrorResponse(NetWorkError error) {

            }
        }).execute();
    }
}
