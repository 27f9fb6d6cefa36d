/*
 * Loads a shop's replenishment category list from the server and stores it in the shared
 * ArticleSettingManager singleton before showing it. loadData shows a loading indicator and sends
 * a request for the view's shop id. On either outcome it hides the indicator first; success goes
 * through handleResponse, and failure goes to the view's onLoadError.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.ReplenishmentCategoryListResponse;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.ArticleSettingManager;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.iview.IReplenishmentArticleSettingView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

public class ReplenishmentArticleSettingPresenter extends BasePresenter {

    private IReplenishmentArticleSettingView iView;

    private ArticleSettingManager settingManager;

    public ReplenishmentArticleSettingPresenter(IReplenishmentArticleSettingView view) {
        super(view.getCpxActivity());
        this.iView = view;
        settingManager = ArticleSettingManager.getInstance();
    }

    public void loadData() {
        showLoading();
        new NetRequest<ReplenishmentCategoryListResponse>(0, URLHelper.getReplenishmentCategoryListUrl(),
                Param.getReplenishmentCategoryListParam(iView.getShopId()),
                ReplenishmentCategoryListResponse.class,
                new NetWorkResponse.Listener<ReplenishmentCategoryListResponse>() {
                    @Override
                    public void onResponse(ReplenishmentCategoryListResponse response) {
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
     * Both the category list and the flat article list from the response go into the manager
     * before the view is told. Other presenters that look up categories and articles in the same
     * manager then see this data. The view gets the manager's category list, not the raw list from
     * the response.
     */
    private void handleResponse(ReplenishmentCategoryListResponse response) {
        ReplenishmentCategoryListResponse.ReplenishmentCategoryListData categoryListData = response.getData();
        settingManager.setData(categoryListData.getCategoryList(), categoryListData.getList());
        iView.onLoadCategoryList(settingManager.getCategoryList());
    }
}
