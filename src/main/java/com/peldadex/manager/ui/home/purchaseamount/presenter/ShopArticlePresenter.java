/*
 * Loads a shop's purchase amounts by article category for the view's date range and builds the
 * list of category tabs, with an "all categories" entry added first. The article list is stored in
 * the PurchaseAmountArticleManager singleton, where the per-category fragments read it.
 * onPageSelected later maps a tab position back to this category list to update the total. Network
 * errors go to handleError, where a permission denial shows a dialog that closes the page.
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
import com.peldadex.manager.ui.home.purchaseamount.PurchaseAmountArticleManager;
import com.peldadex.manager.ui.home.purchaseamount.iview.IShopArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopArticlePresenter extends BasePresenter {
    protected final IShopArticleView iView;
    private String shopId;
    /**
     * The entry at index 0 is the added "all" entry, so the server's i-th category sits at index i
     * + 1. The list is null until the first OK reply and is rebuilt on each one.
     */
    private List<PurchaseAmountArticleCategoryInfo> categories;

    public ShopArticlePresenter(IShopArticleView iView, String shopId) {
        super(iView.getCpxActivity());
        this.iView = iView;
        this.shopId = shopId;
    }

    public void getShopCategoryArticles(boolean isShowLoading) {
        // With isShowLoading false no indicator is shown, yet hideLoading is still called on both
        // outcomes.
        if (isShowLoading) {
            showLoading();
        }
        final String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
        final String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);

        NetRequest<PurchaseAmountCategoryArticleResponse> request = new NetRequest<>(0, URLHelper.getShopPurchaseAmountCategoryArticlesUrl(),
                Param.getShopPurchaseAmountArticleParam(startDate, endDate, shopId), PurchaseAmountCategoryArticleResponse.class, new NetWorkResponse.Listener<PurchaseAmountCategoryArticleResponse>() {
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
        });
        request.execute();
    }

    private void handleResponse(PurchaseAmountCategoryArticleResponse response) {
        if (response.getStatus() == StatusCode.OK) {
            PurchaseAmountCategoryArticleResponse.PurchaseAmountCategoryArticleData data = response.getData();
            categories = new ArrayList<>();
            PurchaseAmountArticleCategoryInfo categoryInfo = new PurchaseAmountArticleCategoryInfo();
            // The id "-1" marks the entry that covers every category; it carries the overall
            // total, so tab 0 shows the same figure as the header total.
            categoryInfo.setId("-1");
            categoryInfo.setName("全部");
            categoryInfo.setAmountTotal(data.getAmountTotal());
            categories.add(categoryInfo);
            // If the server sends no categories, only the "all" entry is kept.
            if (!CommonUtils.isEmpty(data.getCategoryList())) {
                categories.addAll(data.getCategoryList());
            }
            // The cache is filled before the view receives the categories, so anything the view
            // starts from onLoadCategoryList already finds the new articles.
            PurchaseAmountArticleManager.getInstance().setInfos(data.getList());
            iView.setTotalAmountView(data.getAmountTotal());
            iView.onLoadCategoryList(categories);

        } else {
            // A non-OK status is reported to the view as a parse error, and the server's message
            // is not shown.
            iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
        }
    }

    private void handleError(NetWorkError error) {
        if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
            hideLoading();
            // As in the other presenters, the dialog's only button dismisses it and closes the
            // page.
            showPermissionDeniedDialog(error.getMsg());
            iView.onPermissionDenied();

        } else {
            hideLoading();
            ToastUtils.showShort(activity, error.getMsg());
            iView.onLoadError(error);

        }
    }

    private void showPermissionDeniedDialog(String msg) {
        final TipsDialog tipsDialog = new TipsDialog(activity);
        tipsDialog.setMessage(msg);
        tipsDialog.setBackKeyBeuseed(true);
        tipsDialog.setCancelableOnTouch(false);
        tipsDialog.hideCancelBtn();
        tipsDialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View view) {
                tipsDialog.dismiss();
                finishPage();
            }
        });
        tipsDialog.show();
    }

    /**
     * Nothing happens before the first OK reply. After that, position must be a valid index into
     * categories, where 0 is the "all" entry.
     */
    public void onPageSelected(int position) {
        if (!CommonUtils.isEmpty(categories)) {
            PurchaseAmountArticleCategoryInfo category = categories.get(position);
            if (category != null) {
                iView.setTotalAmountView(category.getAmountTotal());
            }
        }
    }
}
