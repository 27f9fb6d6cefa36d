/*
 * Loads one shop category's purchase-amount articles for the view's date range, one page at a
 * time. getCategoryDetail fetches the first page and getMoreCategoryDetail appends later ones. The
 * two share the cursor fields hasNext and minId, which each successful response overwrites. Both
 * requests send failures to handleError. For a permission-denied status, handleError shows a
 * dialog that closes the page.
 */
package com.peldadex.manager.ui.home.purchaseamount.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.PurchaseAmountArticleResponse;
import com.peldadex.manager.ui.home.purchaseamount.iview.ICategoryDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

public class CategoryDetailPresenter extends BasePresenter {

    private ICategoryDetailView iView;
    private String shopId;
    private String categoryId;
    /**
     * Starts true so the first getMoreCategoryDetail call still makes a request. After that it
     * mirrors the last response's hasNext flag.
     */
    private boolean hasNext = true;
    /**
     * Paging cursor taken from the last response and sent as the cursor for the next page.
     */
    private String minId = "";

    public CategoryDetailPresenter(ICategoryDetailView iView, String shopId, String categoryId) {
        super(iView.getCpxActivity());
        this.iView = iView;
        this.shopId = shopId;
        this.categoryId = categoryId;
    }

    /**
     * Dates go out in DateUtils.ymd format. The literal "0" sits where later pages pass minId, so
     * calling this again restarts the list from the top and resets the cursor.
     */
    public void getCategoryDetail() {
        String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
        String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
        new NetRequest<PurchaseAmountArticleResponse>(0,
                URLHelper.getShopCategoryDuringDetailPurchaseAmountUrl(),
                Param.getPACategoryDetailParam(startDate, endDate, shopId, categoryId, "0"),
                PurchaseAmountArticleResponse.class,
                new NetWorkResponse.Listener<PurchaseAmountArticleResponse>() {
                    @Override
                    public void onResponse(PurchaseAmountArticleResponse response) {
                        // The cursor fields are updated before rendering, so a load-more started
                        // from the rendered list already sees the new position. The response
                        // status is not checked here.
                        hasNext = response.getData().hasNext();
                        minId = response.getData().getMinId();
                        PurchaseAmountArticleResponse.PurchaseAmountArticleData data = response.getData();
                        // false tells the view to replace its data rather than append.
                        iView.renderData(data, false);
                        hideLoading();
                    }

                },
                new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        handleError(error);
                    }
                }).execute();
    }

    /**
     * Called by the list's load-more action; each successful call moves the cursor forward once.
     */
    public void getMoreCategoryDetail() {
        // With no further pages, no request is made. The user gets a "no more" toast, and
        // onLoadFinished lets the list end its loading state.
        if (!hasNext) {
            ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
            iView.onLoadFinished();

        } else {
            String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
            String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
            new NetRequest<PurchaseAmountArticleResponse>(0,
                    URLHelper.getShopCategoryDuringDetailPurchaseAmountUrl(),
                    Param.getPACategoryDetailParam(startDate, endDate, shopId, categoryId, minId),
                    PurchaseAmountArticleResponse.class,
                    new NetWorkResponse.Listener<PurchaseAmountArticleResponse>() {
                        @Override
                        public void onResponse(PurchaseAmountArticleResponse response) {
                            hasNext = response.getData().hasNext();
                            minId = response.getData().getMinId();
                            PurchaseAmountArticleResponse.PurchaseAmountArticleData data = response.getData();
                            // true makes the view append this page to what it already shows.
                            iView.renderData(data, true);
                            hideLoading();
                        }

                    },
                    new NetWorkResponse.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetWorkError error) {
                            handleError(error);
                        }
                    }).execute();
        }
    }

    /**
     * Both branches hide the loading indicator. Only the permission branch skips onLoadError and
     * the toast; the dialog it shows takes the user out of the page instead.
     */
    private void handleError(NetWorkError error) {
        // 10001: no permission for this shop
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

    private void showPermissionDeniedDialog(String msg) {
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

}
