/*
 * Reads the cached diff-amount articles for one category from the DiffAmountArticleManager
 * singleton on the application's executor. It gives them to the fragment view on the main thread
 * after a 300 ms delay, with the loading indicator shown in between. onDestroy drops the list and
 * the view, and the delayed callback checks the view for null, so nothing is delivered to a
 * destroyed view. Two click handlers open help dialogs that only need to be dismissed.
 */
package com.peldadex.manager.ui.home.purchaseamount.presenter;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.ui.home.purchaseamount.DiffAmountArticleManager;
import com.peldadex.manager.ui.home.purchaseamount.iview.IShopCategoryArticleFragmentView;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class ShopCategoryDiffAmountArticleFragmentPresenter extends BasePresenter {

    private IShopCategoryArticleFragmentView iView;

    private List<PurchaseAmountArticleInfo> amountArticleInfos;

    public ShopCategoryDiffAmountArticleFragmentPresenter(IShopCategoryArticleFragmentView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void loadInfoFromCache() {
        showLoading();
        // The category id is read on the calling thread before the task is queued, so the worker
        // never touches the view.
        final String categoryId = iView.getArticleTypeId();
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                amountArticleInfos = DiffAmountArticleManager.getInstance().findArticlsByCategoryId(categoryId);
                // The result reaches the view only after this fixed 300 ms delay on the main
                // looper.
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
     * After this, a pending callback skips loadComplete but still calls hideLoading.
     */
    public void onDestroy() {
        if (amountArticleInfos != null) {
            amountArticleInfos.clear();
            amountArticleInfos = null;
        }
        iView = null;
    }

    public void onClickCountHelp() {
        // This is an information dialog with a title and a single OK button that only dismisses
        // it; unlike the permission dialogs, the page stays open.
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setTitle(R.string.tip);
        dialog.setMessage(R.string.diff_count_helper_msg);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void onClickDiffPriceHelp() {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setTitle(R.string.tip);
        dialog.setMessage(R.string.diff_price_helper_msg);
        // This is the same as the count help dialog, except that the message is aligned to the
        // left.
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
