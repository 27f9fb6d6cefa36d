/*
 * Synchronises the current shop's article categories and purchase-standard articles with the
 * server, then shows the categories from the local store. loadArticleInfoFromServer sends the
 * shop's stored last category and article times. handleResponse applies the returned data through
 * PurchaseStandardArticleManager on the executor, then posts loadArticleCategory to the main
 * thread, which reads the store and notifies the view. The search and shop-selection actions open
 * other pages with the current shop id.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.PurchaseStandardAllArticleCURD;
import com.peldadex.manager.bean.PurchaseStandardArticleCategory;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.PurchaseStandardArticleResponse;
import com.peldadex.manager.storage.manager.PurchaseStandardArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.activity.PurchaseStandardEstablishSearchActivity;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.activity.PurchaseStandardEstablishSelectShopActivity;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.iview.IPurchaseStandardEstablishView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * 发起-学菜品（采标）-菜品选择
 */
public class PurchaseStandardEstablishPresenter extends BasePresenter {

    private IPurchaseStandardEstablishView iView;

    private PurchaseStandardArticleManager articleManager;

    public PurchaseStandardEstablishPresenter(IPurchaseStandardEstablishView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;

        articleManager = PurchaseStandardArticleManager.getInstance();
    }

    /**
     * 从服务器上加载分类和采标列表数据
     */
    public void loadArticleInfoFromServer() {

        // Without a shop id nothing is requested and no loading dialog appears.
        if (TextUtils.isEmpty(iView.getShopId()))
            return;

        showLoading();

        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // Both times are read from the local store for this shop and sent in the request
                // parameters along with the shop id.
                long typeTime = articleManager.getTypeLastTime(iView.getShopId());
                long articleTime = articleManager.getArticleLastTime(iView.getShopId());

                Map<String, String> articleListParam = Param.getPurchaseStandardAllArticleListParam(iView.getShopId(), typeTime, articleTime);
                new NetRequest<PurchaseStandardArticleResponse>(0, URLHelper.getPurchaseStandardArticleListUrl(), articleListParam, PurchaseStandardArticleResponse.class, new NetWorkResponse.Listener<PurchaseStandardArticleResponse>() {
                    @Override
                    public void onResponse(PurchaseStandardArticleResponse response) {

                        handleResponse(response);

                    }
                }, new NetWorkResponse.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        // Loading is hidden before handleError decides whether to tell the view.
                        hideLoading();
                        handleError(error);
                    }
                }).execute();

            }
        });

    }

    private void handleError(NetWorkError error) {
        // An error with status MANUAL_HANDLE_PERMISSION_DENIED gets no onLoadError call; every
        // other error does.
        if (error.getStatusCode() != StatusCode.MANUAL_HANDLE_PERMISSION_DENIED) {
            iView.onLoadError(error);
        }
    }


    private void handleResponse(final PurchaseStandardArticleResponse response) {
        if (response.getStatus() == StatusCode.OK) {
            // 成功后的逻辑
            CpxApplication.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    PurchaseStandardAllArticleCURD data = response.getData();
                    // Applies the response data to the local store off the main thread;
                    // loadArticleCategory is posted only afterwards, so the view reads the updated
                    // store.
                    articleManager.curdInfo(data);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            loadArticleCategory();
                        }
                    });

                    // Called from the worker thread right after posting, so it can run before
                    // loadArticleCategory does.
                    hideLoading();
                }
            });

        } else {
            // A non-OK status shows the server message and leaves the store and the view
            // untouched.
            ToastUtils.showShort(activity, response.getMsg());
            hideLoading();
        }
    }

    /**
     * 获取分类数据
     */
    public void loadArticleCategory() {
        // Reads only the local store; the view gets the category list first, then onLoadFinish.
        List<PurchaseStandardArticleCategory> articleTypes = articleManager.getAllCategorys(iView.getShopId());
        iView.onLoadArticleInfoComplete(articleTypes);
        iView.onLoadFinish();
    }

    /**
     * 点击搜索（跳转）
     */
    public void clickSearch() {
        PurchaseStandardEstablishSearchActivity.startPage(iView.getCpxActivity(), iView.getShopId());
    }

    /**
     * 点击切换门店
     */
    public void clickSelectShop() {
        PurchaseStandardEstablishSelectShopActivity.startPage(activity, iView.getShopId(), 0);
    }
}
