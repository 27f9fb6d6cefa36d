/*
 * Loads a shop's purchase-amount breakdown by article category and hands it to an
 * IShopDiffAmountView. getShopCategoryArticles sends a GET request keyed by shopId. A successful
 * reply becomes a category list that starts with a synthetic total entry, and its article list is
 * stored in the DiffAmountArticleManager singleton before the view is told. Failures take one of
 * two paths: permission denied shows a modal dialog that closes the page, and any other error
 * toasts the message and reports it to the view.
 */
package com.peldadex.manager.ui.home.purchaseamount.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleCategoryInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.PurchaseAmountCategoryArticleResponse;
import com.peldadex.manager.ui.home.purchaseamount.DiffAmountArticleManager;
import com.peldadex.manager.ui.home.purchaseamount.iview.IShopDiffAmountView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopDiffAmountPresenter extends BasePresenter {

    protected final IShopDiffAmountView iView;

    private String shopId;
    /**
     * Rebuilt on each successful load, with index 0 always the synthetic total entry, so a page
     * position maps straight onto this list. It stays null until the first successful response.
     */
    private List<PurchaseAmountArticleCategoryInfo> categories;

    /**
     * shopId is fixed for the life of the presenter and is sent with every request.
     */
    public ShopDiffAmountPresenter(IShopDiffAmountView iView, String shopId) {
        super(iView.getCpxActivity());
        this.iView = iView;
        this.shopId = shopId;
    }

    /**
     * isLoading only decides whether the loading indicator is shown; both callbacks hide it, so a
     * silent refresh passes false.
     */
    public void getShopCategoryArticles(boolean isLoading) {
        if (isLoading) {
            showLoading();
        }
        // 0: GET
        new NetRequest<>(0, URLHelper.getDiffAmountArticlesUrl(),
                Param.getDiffAmountArticlesParam(shopId),
                PurchaseAmountCategoryArticleResponse.class, new NetWorkResponse.Listener<PurchaseAmountCategoryArticleResponse>() {
            @Override
            public void onResponse(PurchaseAmountCategoryArticleResponse response) {
                hideLoading();
                handleResponse(response);
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                handleError(error);
            }
        }).execute();
    }

    /**
     * A non-OK status reaches the view as a parse error with no toast, unlike the network-error
     * path in handleError.
     */
    private void handleResponse(PurchaseAmountCategoryArticleResponse response) {
        if (response.getStatus() == StatusCode.OK) {
            PurchaseAmountCategoryArticleResponse.PurchaseAmountCategoryArticleData data = response.getData();

            categories = new ArrayList<>();

            // Synthetic first entry with id -1 and name 全部 (all), carrying the response's overall
            // total rather than one category's amount.
            PurchaseAmountArticleCategoryInfo categoryInfo = new PurchaseAmountArticleCategoryInfo();
            categoryInfo.setId("-1");
            categoryInfo.setName("全部");
            categoryInfo.setAmountTotal(data.getAmountTotal());
            categories.add(categoryInfo);

            if (!CommonUtils.isEmpty(data.getCategoryList())) {
                categories.addAll(data.getCategoryList());
            }

            // 单例保存部分数据
            DiffAmountArticleManager.getInstance().setInfos(data.getList());

            // The manager was given this response's articles first, so they are already in place
            // when the view reacts to the new category list.
            iView.onLoadCategoryList(categories);
        } else {
            iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
        }
    }

    /**
     * A permission-denied error shows the blocking dialog and calls onPermissionDenied; on that
     * branch the view gets no onLoadError and no toast is shown.
     */
    private void handleError(NetWorkError error) {
        // 10001: permission denied
        if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
            hideLoading();
            showPermissionDeniedDialog(error.getMsg());
            iView.onPermissionDenied();
        } else {
            hideLoading();
            ToastUtils.showShort(activity, error.getMsg());
            iView.onLoadError(error);
        }
    }

    // 显示权限不足提示框
    private void showPermissionDeniedDialog(String message) {
        // Touching outside does not cancel the dialog and its cancel button is hidden; the commit
        // button, labelled with R.string.i_know, dismisses it and finishes the page.
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(message);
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
     * position is used as a direct index into categories, so position 0 is the total entry.
     */
    public void onPageSelected(int position) {
        if(!CommonUtils.isEmpty(categories)) {
            PurchaseAmountArticleCategoryInfo info = categories.get(position);
        }
    }
}
