/*
 * Searches the shared ArticleSettingManager for articles matching the view's search key, and lets
 * the user switch a single result's participation on the server. The search runs on a background
 * executor and results are posted to the main thread. An empty key skips the lookup and renders
 * null with the non-search flag. A successful toggle sets statusChange, which is never reset here
 * and can be read through isStatusChange.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ReplenishmentArticleInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.ArticleSettingManager;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.iview.ISearchReplenishmentArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchReplenishmentArticlePresenter extends BasePresenter {
    private ISearchReplenishmentArticleView iView;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean statusChange;

    public SearchReplenishmentArticlePresenter(ISearchReplenishmentArticleView view) {
        super(view.getCpxActivity());
        this.iView = view;
    }

    public void search() {
        final String key = iView.getSearchKey();
        if (TextUtils.isEmpty(key)) {
            // An empty or null key hands the view null with isSearchResult false and skips
            // onLoadStart, so no onLoadFinished call is owed.
            iView.renderData(null, false);
        } else {
            iView.onLoadStart();
            CpxApplication.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    List<ReplenishmentArticleInfo> articleInfoList = ArticleSettingManager.getInstance().searchArticleList(key);
                    handleResponse(articleInfoList);
                }
            });
        }
    }

    private void handleResponse(final List<ReplenishmentArticleInfo> articleInfoList) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Pairs with the onLoadStart call made before the background search.
                iView.onLoadFinished();
                iView.renderData(articleInfoList, true);
            }
        });

    }

    /**
     * 单个品项 单独更改参与状态
     */
    public void toggleItemParticipate(final ReplenishmentArticleInfo tar) {
        // The old participate value is copied before the optimistic flip, so a failed request can
        // restore it on the same object.
        final ReplenishmentArticleInfo origin = new ReplenishmentArticleInfo();
        origin.setId(tar.getId());
        origin.setParticipate(tar.isParticipate());

        final List<ReplenishmentArticleInfo> results = new ArrayList<>();
        tar.setParticipate(!tar.isParticipate());
        results.add(tar);
        // 更新列表界面
        iView.notifyDataSetChanged();

        showLoading();
        String jsonString = JSONObject.toJSONString(results);

        new NetRequest<BaseResponse>(1, URLHelper.getToggleReplenishmentArticleParticipateUrl(),
                Param.getToggleReplenishmentArticleParticipateParam(iView.getShopId(), jsonString),
                BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                hideLoading();
                handleSingleToggleResponse();
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                handleSingleToggleFailed(error, origin, tar);
            }
        }).execute();
    }

    /**
     * Shows the server message, restores the old value on the item and refreshes the results.
     */
    private void handleSingleToggleFailed(NetWorkError error, ReplenishmentArticleInfo origin, ReplenishmentArticleInfo tar) {
        ToastUtils.showShort(activity, error.getMsg());
        tar.setParticipate(origin.isParticipate());
        iView.notifyDataSetChanged();
    }

    /**
     * Nothing is recomputed here; the flag only records that at least one toggle succeeded.
     */
    private void handleSingleToggleResponse() {
        statusChange = true;
    }

    public boolean isStatusChange() {
        return statusChange;
    }

}
