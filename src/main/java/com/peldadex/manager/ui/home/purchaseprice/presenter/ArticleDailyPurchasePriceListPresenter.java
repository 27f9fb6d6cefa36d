/*
 * Loads a store's daily purchase-price articles and categories for a date from the server, stores
 * them through the ArticleDailyPurchasePriceManager singleton, then shows the categories.
 * loadArticleInfoFromServer issues the request off the main thread. A response with status OK is
 * written to the manager on the executor, after which loadArticleTypeFromDB reads the categories
 * back, posts them to the view on the main thread and selects category "-1". Failures hide the
 * loading state and report the error to the view, and a permission-denied error adds a dialog that
 * closes the page.
 */
package com.peldadex.manager.ui.home.purchaseprice.presenter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.ArticleDayPurchasePriceResponse;
import com.peldadex.manager.storage.db.entity.ArticleDayPurchasePriceEntity;
import com.peldadex.manager.ui.home.purchaseprice.ArticleDailyPurchasePriceManager;
import com.peldadex.manager.ui.home.purchaseprice.iview.IArticleDailyPurchasePriceListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;
import java.util.Map;

/**
 * 当日价格
 *
 */
public class ArticleDailyPurchasePriceListPresenter extends BasePresenter{

    /**
     * Used both from executor threads and from the main thread; it supplies store id and date and
     * receives results and errors.
     */
    private IArticleDailyPurchasePriceListView iview;
    /**
     * Shared singleton that stores the server data and serves it back to loadArticleTypeFromDB and
     * onSelectCategory.
     */
    private ArticleDailyPurchasePriceManager articlePurchasePriceManager = ArticleDailyPurchasePriceManager.getInstance();
    /**
     * Categories from the latest loadArticleTypeFromDB; assigned on the executor and read in the
     * main-thread callback posted right after.
     */
    private List<ArticleDayPurchasePriceEntity> allTypes;



    public ArticleDailyPurchasePriceListPresenter(IArticleDailyPurchasePriceListView iview) {
        super(iview.getCpxActivity());
        this.iview = iview;
    }

    /**
     * 从服务器加载商品信息,并保存到本地cache
     */
    public void loadArticleInfoFromServer() {
        // The matching hideLoading runs in handleError, or at the end of loadArticleTypeFromDB's
        // main-thread callback after a successful response.
        showLoading();
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // Store id and date are read from the view when the executor task runs, not when
                // this method is called.
                Map<String, String> articleListParam = Param.getDayPurchasePriceArticleListParam(iview.getStoreId(),
                        iview.getDate());
                NetRequest<ArticleDayPurchasePriceResponse> request = new NetRequest<ArticleDayPurchasePriceResponse>(
                        0, URLHelper.getDayPriceArticleListUrl(), articleListParam,
                        ArticleDayPurchasePriceResponse.class, new NetWorkResponse.Listener<ArticleDayPurchasePriceResponse>() {
                            @Override
                            public void onResponse(final ArticleDayPurchasePriceResponse response) {
                                handleResponse(response);
                            }
                        },
                        new NetWorkResponse.ErrorListener() {
                            @Override
                            public void onErrorResponse(NetWorkError error) {
                                handleError(error);
                            }
                        });
                request.execute();
            }

        });
    }

    private void handleResponse(final ArticleDayPurchasePriceResponse response) {
        // Only a response with status OK is processed; responses with any other status are ignored
        // here.
        if (response.getStatus() == StatusCode.OK) {
            CpxApplication.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    ArticleDayPurchasePriceResponse.ArticleDayPurchasePriceResponseData data = response.getData();
                    // Articles are stored before categories, and both before the reload on the
                    // same thread, so loadArticleTypeFromDB reads the data just written.
                    articlePurchasePriceManager.updateInfo(data.getArticleList());
                    articlePurchasePriceManager.updateCategoryInfo(data.getCategoryList());
                    loadArticleTypeFromDB();// 重新加载分类数据，更新ui
                }

            });
        }
    }

    private void handleError(NetWorkError error) {
        // Both branches hide loading and notify the view; they differ only in how the message
        // appears: a dialog for permission denied, a short toast for any other error.
        if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {// 无权访问
            hideLoading();
            showPermissionDeniedDialog(error.getMsg());
            iview.onLoadError(error);
        } else {
            hideLoading();
            ToastUtils.showShort(activity, error.getMsg());
            iview.onLoadError(error);
        }
    }

    /**
     * 显示无权查看
     *
     * @param msg
     */
    private void showPermissionDeniedDialog(String msg) {
        // The dialog shows only the commit button and is not cancelled by touching outside, so it
        // closes through that button, which also finishes the page.
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                dialog.dismiss();
                finishPage();
            }
        });
        dialog.show();
    }

    /**
     * 加载大类
     */
    public void loadArticleTypeFromDB() {
        showLoading();
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {

                // Read off the main thread; the result reaches the view through the main looper.
                allTypes = articlePurchasePriceManager.getAllCategorys();

                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        // Main-thread order: deliver categories, hide loading, signal finish, then
                        // select category "-1", so the view shows that category's info after every
                        // load.
                        iview.onLoadArticleInfoComplete(allTypes);
                        hideLoading();
                        iview.onLoadFinish();
                        onSelectCategory("-1");
                    }
                });
            }
        });

    }

    /**
     * 选中了商品分类
     *
     * @param typeId 分类id
     */
    public void onSelectCategory(String typeId) {
        iview.setCategoryInfo(articlePurchasePriceManager.getCategoryInfo(typeId));
    }



}
