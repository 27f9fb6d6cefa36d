/*
 * Drives the category screen where dishes are picked for smart replenishment: it fetches all
 * replenishment dishes for a shop, stores them in the shared cache, and shows the categories held
 * in that cache. When isCachedInfo reports the shop's data as present, no request is sent and the
 * categories load after a short delay on the main looper. On completion the presenter reads the
 * selection from the shared article cart, posts it and then a close event over EventBus, and
 * leaves the page. The search action opens a separate search page that queries the same cache.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseSelectArticlePage;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleComplete;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.AllReplenishmentDishesResponse;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.ReplenishmentDishesCache;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.activity.SearchReplenishmentDishesActivity;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.iview.ISelectReplenishmentDishesView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class SelectReplenishmentDishesPresenter extends BasePresenter {

    private ISelectReplenishmentDishesView iView;

    public SelectReplenishmentDishesPresenter(ISelectReplenishmentDishesView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 加载品项分类信息
     */
    public void loadArticleCategory() {
        // Categories come straight from the cache, which loadDishesInfoFromServer fills first;
        // both callers in this class run this on the main thread.
        List<ArticleCategory> list = ReplenishmentDishesCache.getInstance().getCategoryList();
        iView.onLoadCategoryInfoComplete(list);
        iView.onLoadFinish();
    }


    /**
     * Opens the search page and always reports the action as handled.
     */
    public boolean clickSearch() {
        SearchReplenishmentDishesActivity.startPage(activity);
        return true;
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * 点击完成
     */
    public void clickComplete() {
        // The item count in the shared cart decides the outcome: with zero items a hint toast is
        // shown and the page stays open.
        int size = ArticleCart.getInstance().getSize();
        if (size == 0) {
            ToastUtils.showShort(activity, R.string.select_article_next_step_tips_null);
        } else {
            // The selection event is posted before the close event, and only then does the page
            // leave through a back press.
            EventBus.getDefault().post(new EventSelectArticleComplete(getResultArticleInfo()));
            EventBus.getDefault().post(new EventCloseSelectArticlePage());
            activity.onBackPressed();
        }
    }

    /**
     * 获得返回结果信息
     */
    private List<LaunchArticleInfo> getResultArticleInfo() {
        return ArticleCart.getInstance().getAllArticle();
    }


    public void loadDishesInfoFromServer() {
        // On a cache hit for this shop id no request is made, and the 300 ms delay leaves the
        // loading indicator up briefly before the categories appear.
        if (ReplenishmentDishesCache.getInstance().isCachedInfo(iView.getShopId())){
            showLoading();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadArticleCategory();
                    hideLoading();
                }
            }, 300);

        } else {
            showLoading();
            // Request parameters are built from the shop id alone.
            Map<String, String> params = Param.getSmartReplenishmentDishesListParam(iView.getShopId());
            new NetRequest<AllReplenishmentDishesResponse>(
                    0, getRequestUrl(), params, AllReplenishmentDishesResponse.class,
                    new NetWorkResponse.Listener<AllReplenishmentDishesResponse>() {
                        @Override
                        public void onResponse(AllReplenishmentDishesResponse response) {
                            handleResponse(response);
                        }
                    }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
                    // A network error only hides the loading indicator: no message is shown and no
                    // categories are loaded.
                    hideLoading();
                }
            }).execute();
        }
    }

    private String getRequestUrl() {
        return URLHelper.getSmartRepenishmentDishesUrl();
    }

    private void handleResponse(final AllReplenishmentDishesResponse response) {
        // Only a StatusCode.OK response fills the cache; any other status shows the server message
        // as a toast and hides the loading indicator.
        if (response.getStatus() == StatusCode.OK) {
            CpxApplication.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AllReplenishmentDishesResponse.AllReplenishmentDishesResponseData data = response.getData();
                    // The response data is stored under the shop id on the application executor,
                    // and that same id is what isCachedInfo is given on later loads.
                    ReplenishmentDishesCache.getInstance().setData(data, iView.getShopId());
                    // Showing categories touches the view, so it is posted back to the main looper
                    // after the cache has been written.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            loadArticleCategory();
                        }
                    });
                    hideLoading();
                }
            });
        } else {
            ToastUtils.showShort(activity, response.getMsg());
            hideLoading();
        }
    }
}
