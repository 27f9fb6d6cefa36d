/*
 * Syncs a store's purchase-price article data and shows its categories. A worker task sends the
 * last-update times to the server and passes an OK reply to the shared
 * ArticlePurchasePriceManager. It then reads the categories from the local database and hands them
 * to the view on the main thread. A permission error shows a dialog that closes the page; any
 * other error shows a toast and an error callback. The allTypes list is filled on a worker thread,
 * and the search screen opens only after it has been set.
 */
package com.peldadex.manager.ui.home.purchaseprice.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.PurchasePriceArticleCURD;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.PurchasePriceArticleResponse;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.ui.home.purchaseprice.ArticlePurchasePriceManager;
import com.peldadex.manager.ui.home.purchaseprice.activity.ArticleDailyPurchasePriceListActivity;
import com.peldadex.manager.ui.home.purchaseprice.activity.SearchArticlePurchasePriceActivity;
import com.peldadex.manager.ui.home.purchaseprice.iview.IArticlePurchasePriceListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;
import java.util.Map;

public class ArticlePurchasePriceListPresenter extends BasePresenter {
    private IArticlePurchasePriceListView iview;
    /**
     * This is the process-wide instance from getInstance; the timestamp reads, the write of synced
     * data and the category reads all go through it.
     */
    private ArticlePurchasePriceManager articlePurchasePriceManager = ArticlePurchasePriceManager.getInstance();
    /**
     * Null until the first database load. After that it is cleared and refilled in place, so the
     * list reference already given to the view stays the same.
     */
    private List<ArticleCategoryEntity> allTypes;

    public ArticlePurchasePriceListPresenter(IArticlePurchasePriceListView iview) {
        super(iview.getCpxActivity());
        this.iview = iview;
    }

    /**
     * 获取原料信息（商品）
     */
    public void loadArticleInfoFromServer() {
        // The indicator is hidden either in handleError or in the main-thread runnable that
        // loadArticleTypeFromDB posts after its database read.
        showLoading();
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //请求最后更新的时间
                long typeTime = articlePurchasePriceManager.getTypeLastTime(iview.getStoreId());
                long articleTime = articlePurchasePriceManager.getArticleLastTime(iview.getStoreId());
                // Both timestamps are read on the executor thread and sent with the store id as
                // request parameters.
                Map<String, String> map = Param.getPurchasePriceArticleListParam(iview.getStoreId(), typeTime, articleTime);
                NetRequest<PurchasePriceArticleResponse> request = new NetRequest<PurchasePriceArticleResponse>(0, URLHelper.getPriceArticleListUrl(), map,
                        PurchasePriceArticleResponse.class, new NetWorkResponse.Listener<PurchasePriceArticleResponse>() {
                    @Override
                    public void onResponse(PurchasePriceArticleResponse response) {
                        handleResponse(response);
                    }
                }, new NetWorkResponse.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        handleError(error);
                    }
                });
                request.execute();
            }
        });
    }

    /**
     * 请求网络成功
     */
    private void handleResponse(final PurchasePriceArticleResponse response) {
        // Only a StatusCode.OK reply is applied; writing the data and reloading the categories run
        // as one executor task, not inside the listener.
        if (response.getStatus() == StatusCode.OK) {
            CpxApplication.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    PurchasePriceArticleCURD data = response.getData();
                    articlePurchasePriceManager.curdInfo(data);
                    // This runs after curdInfo returns in the same task, so the category read
                    // happens after the write.
                    loadArticleTypeFromDB();
                }
            });

        }
    }

    /**
     * 请求网络失败
     */
    private void handleError(NetWorkError error) {
        // A permission-denied error passes null to onLoadArticleInfoComplete and shows the dialog;
        // every other error shows its message as a toast and goes to onLoadError.
        if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
            hideLoading();
            showPermissionDeniedDialog(error.getMsg());
            iview.onLoadArticleInfoComplete(null);
        } else {
            hideLoading();
            ToastUtils.showShort(activity, error.getMsg());
            iview.onLoadError(error);
        }
    }

    /**
     * The dialog has only a confirm button and does not close on an outside touch; confirming
     * dismisses it and finishes the current page.
     */
    private void showPermissionDeniedDialog(String msg) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
                finishPage();
            }
        });
        dialog.show();
    }

    /**
     * 从数据库获取原料信息
     */
    public void loadArticleTypeFromDB() {
        showLoading();
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                final List<ArticleCategoryEntity> types = articlePurchasePriceManager.getAllCategorys(iview.getStoreId());
                // filterShowList updates allTypes on the executor thread, and the posted runnable
                // then reads it on the main thread.
                filterShowList(types);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        iview.onLoadArticleInfoComplete(allTypes);
                        hideLoading();
                        iview.onLoadFinish();
                    }
                });
            }
        });
    }

    /**
     * 点击搜索框
     */
    public void clickSearch() {
        // Before any database load has set allTypes, a tap on search does nothing.
        if (allTypes != null) {
            Intent intent = new Intent(activity, SearchArticlePurchasePriceActivity.class);
            intent.putExtra("shop_id", iview.getStoreId());
            intent.putExtra("shop_name", iview.getShopName());
            startActivity(activity, intent);
        }
    }

    /**
     * On the first call allTypes is null, so it gets a fresh list from getAllCategorys and the
     * types argument goes unused. On later calls the existing list is emptied and refilled from
     * types, and stays empty when types is null. Example: the first load yields list A with 5
     * entries; a later load of 7 categories clears A and adds the 7, so the view still holds A.
     */
    private void filterShowList(List<ArticleCategoryEntity> types) {
        if (allTypes != null) {
            allTypes.clear();
            if (types != null) {
                allTypes.addAll(types);
            }
        } else {
            allTypes = articlePurchasePriceManager.getAllCategorys(iview.getStoreId());
        }
    }

    /**
     * 点击日历
     */
    public boolean clickCalendar() {
        // Opens the daily price list for the same store id and always returns false.
        Intent intent = new Intent(activity, ArticleDailyPurchasePriceListActivity.class);
        intent.putExtra("shop_id", iview.getStoreId());
        startActivity(activity, intent);
        return false;
    }
}
