/*
 * Loads one shop's purchase amounts per category over the view's date range and passes the reply
 * data straight to the view to render. Clicking a category opens CategoryDuringDetailActivity with
 * the shop, the category and the same dates. shopName is stored only to be passed on to that page.
 * Network errors go to handleError, where a permission denial shows a dialog that closes the page,
 * and other errors show a toast and reach the view.
 */
package com.peldadex.manager.ui.home.purchaseamount.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.CategoryCost;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.ShopCategoryPurchaseAmountListResponse;
import com.peldadex.manager.ui.home.purchaseamount.activity.CategoryDuringDetailActivity;
import com.peldadex.manager.ui.home.purchaseamount.iview.IShopCategoryView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

public class ShopCategoryPresenter extends BasePresenter {
    protected final IShopCategoryView iView;
    /**
     * shopId is sent with every request and passed on to the detail page, so both use the same
     * shop.
     */
    private String shopId;
    private String shopName;

    public ShopCategoryPresenter(IShopCategoryView iView, String shopId, String shopName) {
        super(iView.getCpxActivity());
        this.iView = iView;
        this.shopId = shopId;
        this.shopName = shopName;
    }

    public void getShopCategories(boolean isShowLoading) {
        // With isShowLoading false no indicator is shown, yet both callbacks still call
        // hideLoading.
        if (isShowLoading) {
            showLoading();
        }
        // Both dates are formatted with the same pattern, and the detail page later receives the
        // unformatted dates from the view.
        final String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
        final String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
        NetRequest<ShopCategoryPurchaseAmountListResponse> request = new NetRequest<ShopCategoryPurchaseAmountListResponse>(0, URLHelper.getPurchaseAmountDetailCategoryListUrl(),
                Param.getShopDetailDuringPurchaseAmountParam(startDate, endDate, shopId), ShopCategoryPurchaseAmountListResponse.class, new NetWorkResponse.Listener<ShopCategoryPurchaseAmountListResponse>() {

            @Override
            public void onResponse(ShopCategoryPurchaseAmountListResponse response) {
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

    private void handleResponse(ShopCategoryPurchaseAmountListResponse response) {
        if (response.getStatus() == StatusCode.OK) {
            // The data is passed to the view without any change; the view does all the rendering.
            iView.renderData(response.getData());
        } else {
            // A non-OK status is reported to the view as a parse error, and the server's message
            // is not shown.
            iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
        }
    }

    private void handleError(NetWorkError error) {
        if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
            // hideLoading here repeats the call made in the error listener, which keeps this
            // method correct if it is called from elsewhere.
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
        // The dialog cannot be closed by touching outside it and has no cancel button, so its only
        // button dismisses it and then finishPage closes the page.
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

    public void onCategoryCostClick(CategoryCost categoryCost) {
        // The date range is read from the view at click time, so the detail page uses the dates
        // the user sees now, which may differ from those of the last load.
        CategoryDuringDetailActivity.startPage(activity, shopId, shopName, categoryCost.getId(), categoryCost.getName(), iView.getStartDate(), iView.getEndDate());
    }

}
