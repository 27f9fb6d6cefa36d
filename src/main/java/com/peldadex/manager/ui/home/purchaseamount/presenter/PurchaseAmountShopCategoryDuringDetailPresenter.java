/*
 * Fetches one shop category's purchase amounts for the view's date range as a paged list and gives
 * the view a flat list of article rows. loadData asks for the first page with cursor "0".
 * loadMoreData asks for the next page with the saved minId and stops once hasNext is false. Both
 * store hasNext and minId from each OK reply, so loadData must succeed before loadMoreData's
 * cursor means anything. OK replies are flattened on the application's executor and posted back to
 * the main looper for the view. Network errors go to handleError, where a permission denial shows
 * a dialog that closes the page.
 */
package com.peldadex.manager.ui.home.purchaseamount.presenter;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.ShopDetailCategoryArticleInfo;
import com.peldadex.manager.bean.statistic.ShopDuringCategoryInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.ShopCategoryDuringPurchaseAmountCategoryListResponse;
import com.peldadex.manager.ui.home.purchaseamount.iview.IPurchaseAmountShopCategoryDuringDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaseAmountShopCategoryDuringDetailPresenter extends BasePresenter {
    private IPurchaseAmountShopCategoryDuringDetailView iView;
    // 是否还有数据,接口中会返回Boolean类型
    protected boolean hasNext = true;

    // 当前数据源中最后一条id
    protected String minId = "0";

    public PurchaseAmountShopCategoryDuringDetailPresenter(FragmentActivity activity, IPurchaseAmountShopCategoryDuringDetailView iView) {
        super(activity);
        this.iView = iView;

    }

    /**
     * Always sends cursor "0" rather than minId, so calling this again restarts from the first
     * page; an OK reply then overwrites both hasNext and minId.
     */
    public void loadData() {
        final String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
        final String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);

        Map<String, String> approveListParam = Param.getShopCategoryDuringDetailPurchaseAmountParam(startDate, endDate, iView.getShopId(), iView.getCategoryId(), "0");

        NetRequest<ShopCategoryDuringPurchaseAmountCategoryListResponse> request = new NetRequest<>(0, URLHelper.getShopCategoryDuringDetailPurchaseAmountUrl(),
                approveListParam, ShopCategoryDuringPurchaseAmountCategoryListResponse.class,
                new NetWorkResponse.Listener<ShopCategoryDuringPurchaseAmountCategoryListResponse>() {
                    @Override
                    public void onResponse(final ShopCategoryDuringPurchaseAmountCategoryListResponse response) {
                        if (response.getStatus() == StatusCode.OK) {
                            // The paging state is saved before the rows are built, so a
                            // loadMoreData started after this callback already uses the new
                            // cursor.
                            hasNext = response.getData().hasNext();
                            minId = response.getData().getMinId();
                            handleResponse(response);

                        } else {
                            // On a non-OK status the server message is shown and loading ends, but
                            // hasNext and minId keep their old values, so a retry asks for the
                            // same page again.
                            ToastUtils.showShort(activity, response.getMsg());
                            iView.onLoadFinished();
                        }
                    }
                }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                handleError(error);
            }
        });
        request.execute();
    }

    public void loadMoreData() {
        // When the previous reply reported no further pages, no request is sent: the loading state
        // is ended and a no-more-pages toast is shown.
        if (!hasNext) {
            iView.onLoadFinished();
            ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));

        } else {
            final String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
            final String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);

            // The parameters are the same as in loadData except the cursor, which is the minId
            // saved from the last OK reply.
            Map<String, String> approveListParam = Param.getShopCategoryDuringDetailPurchaseAmountParam(startDate, endDate, iView.getShopId(), iView.getCategoryId(), minId);

            NetRequest<ShopCategoryDuringPurchaseAmountCategoryListResponse> request = new NetRequest<>(0, URLHelper.getShopCategoryDuringDetailPurchaseAmountUrl(),
                    approveListParam, ShopCategoryDuringPurchaseAmountCategoryListResponse.class,
                    new NetWorkResponse.Listener<ShopCategoryDuringPurchaseAmountCategoryListResponse>() {
                        @Override
                        public void onResponse(final ShopCategoryDuringPurchaseAmountCategoryListResponse response) {
                            if (response.getStatus() == StatusCode.OK) {
                                hasNext = response.getData().hasNext();
                                minId = response.getData().getMinId();
                                handleMoreResponse(response);
                            } else {
                                ToastUtils.showShort(activity, response.getMsg());
                                iView.onLoadFinished();
                            }
                        }
                    }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
                    handleError(error);
                }
            });
            request.execute();
        }
    }

    private void handleResponse(final ShopCategoryDuringPurchaseAmountCategoryListResponse response) {
        // The total is set at once on the calling thread, while the rows are built on a worker and
        // reach the view later.
        iView.setCategoryAmountTotal(response.getData().getAmountTotal());
        CpxApplication.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<ShopDetailCategoryArticleInfo> responseArticleList = getResponseArticleList(response.getData().getList());
                // View methods are called from a Handler on the main looper because the list is
                // built on the executor thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        iView.setShopDuringDetailPurchaseAmountInfo(responseArticleList);
                        iView.onLoadFinished();
                    }
                });
            }
        });
    }

    private void handleMoreResponse(final ShopCategoryDuringPurchaseAmountCategoryListResponse moreResponse) {
        // This mirrors handleResponse, but hands the rows to
        // setMoreShopDuringDetailPurchaseAmountInfo instead of
        // setShopDuringDetailPurchaseAmountInfo.
        iView.setCategoryAmountTotal(moreResponse.getData().getAmountTotal());
        CpxApplication.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<ShopDetailCategoryArticleInfo> responseArticleList = getResponseArticleList(moreResponse.getData().getList());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        iView.setMoreShopDuringDetailPurchaseAmountInfo(responseArticleList);
                        iView.onLoadFinished();
                    }
                });
            }
        });
    }

    private void handleError(NetWorkError error) {
        // A permission denial opens a blocking dialog and passes null to
        // setMoreShopDuringDetailPurchaseAmountInfo; any other error shows its message and goes to
        // onLoadError.
        if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
            showPermissionDeniedDialog(error.getMsg());
            iView.setMoreShopDuringDetailPurchaseAmountInfo(null);

        } else {
            ToastUtils.showShort(activity, error.getMsg());
            iView.onLoadError(error);
        }
    }

    private void showPermissionDeniedDialog(String msg) {
        // The dialog cannot be closed by touching outside it and has no cancel button, so its only
        // button dismisses it and then finishPage closes the page.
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
     * 处理数据，将数据传至界面
     *
     * @param categoryInfoList
     */
    private List<ShopDetailCategoryArticleInfo> getResponseArticleList(List<ShopDuringCategoryInfo> categoryInfoList) {
        // Each category's articles are appended in order, and the article objects from the reply
        // are changed in place. The first article is marked as header and carries the category
        // amount and date. The last one is marked as footer, so with a single article one row is
        // both. For example, category A with 3 articles and category B with none give 4 rows: A1
        // as header, A2, A3 as footer, then one no-data placeholder for B.
        List<ShopDetailCategoryArticleInfo> result = new ArrayList<>();
        for (int i = 0; i < categoryInfoList.size(); i++) {
            ShopDuringCategoryInfo categoryInfo = categoryInfoList.get(i);
            List<ShopDetailCategoryArticleInfo> articleList = categoryInfo.getArticleList();
            // The article list is read with size() without a null check, so each category in the
            // reply must carry a list, even an empty one.
            int size = articleList.size();
            if (size != 0) {
                articleList.get(0).setCategoryAmount(categoryInfo.getAmount());
                articleList.get(0).setDate(categoryInfo.getDate());
                articleList.get(0).setHeader(true);
                articleList.get(size - 1).setFooter(true);

            } else {
                // 此处填写NO Data;
                ShopDetailCategoryArticleInfo articleInfo = new ShopDetailCategoryArticleInfo();
                articleInfo.setDate(categoryInfo.getDate());
                articleInfo.setHeader(true);
                articleInfo.setFooter(true);
                articleInfo.setNoData(true);
                result.add(articleInfo);
            }
            // In the empty case this adds nothing, so the placeholder is the only row for that
            // category.
            result.addAll(articleList);
        }
        return result;
    }


}
