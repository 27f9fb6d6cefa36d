/*
 * Reads the cached articles for one category from the PurchaseAmountArticleManager singleton on
 * the application's executor. It gives them to the fragment view on the main thread after a 300 ms
 * delay, with the loading indicator shown in between. onDestroy drops the list and the view, and
 * the delayed callback checks the view for null, so a result that arrives after destroy is not
 * delivered.
 */
package com.peldadex.manager.ui.home.purchaseamount.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.ui.home.purchaseamount.PurchaseAmountArticleManager;
import com.peldadex.manager.ui.home.purchaseamount.iview.IShopCategoryArticleFragmentView;

import java.util.List;

public class ShopCategoryArticleFragmentPresenter extends BasePresenter {

    private IShopCategoryArticleFragmentView iView;

    private List<PurchaseAmountArticleInfo> amountArticleInfos;

    public ShopCategoryArticleFragmentPresenter(IShopCategoryArticleFragmentView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void loadInfoFromCache() {
        showLoading();
        // The view is copied to a local so the worker still holds a reference if onDestroy sets
        // iView to null before the task runs.
        final IShopCategoryArticleFragmentView view = iView;
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                String categoryId = view.getArticleTypeId();
                amountArticleInfos = PurchaseAmountArticleManager.getInstance().findArticlsByCategoryId(categoryId);
                // The 300 ms delay happens even when the lookup finishes at once, so the loading
                // indicator always stays up for at least that long.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (iView != null) {
                            iView.loadComplete(amountArticleInfos);
                        }
                        hideLoading();
                    }
                }, 300);
            }
        });
    }

    /**
     * After this, a pending delayed callback skips loadComplete but still calls hideLoading.
     */
    public void onDestroy() {
        if (amountArticleInfos != null) {
            amountArticleInfos.clear();
            amountArticleInfos = null;
        }
        iView = null;
    }

}
