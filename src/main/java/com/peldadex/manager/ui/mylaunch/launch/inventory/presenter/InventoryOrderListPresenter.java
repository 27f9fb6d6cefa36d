/*
 * Loads a shop's inventory orders page by page and opens the detail of the order the user taps.
 * getInventoryOrderList builds the request from the view's date range, shop and optional inventory
 * position, and passes the current paging cursor minId with it. handleData hands each page to the
 * view, then stores the server's hasNext flag and next cursor for the following call. clickItem
 * fetches the tapped order's detail behind a loading indicator and starts the article-selection
 * screen with the formatted order.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.InventoryOrder;
import com.peldadex.manager.bean.launched.InventoryPosition;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.InventoryOrderDetailResponse;
import com.peldadex.manager.response.launched.InventoryOrderListResponse;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.SelectInventoryArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.inventory.iview.IInventoryOrderListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;

public class InventoryOrderListPresenter extends BasePresenter {

    public IInventoryOrderListView iView;
    /**
     * Starts true so the first load-more call still sends a request; replaced by the server's
     * value after every successful response.
     */
    private boolean hasNext = true;
    /**
     * Paging cursor sent with each list request; "0" marks the first page, and handleData also
     * reads it to decide between replacing and appending rows.
     */
    private String minId = "0";

    public InventoryOrderListPresenter(IInventoryOrderListView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 加载盘点单列表
     */
    public void getInventoryOrderList(boolean isRefresh) {
        // A refresh resets only the cursor; hasNext is left alone because the response overwrites
        // it anyway.
        if (isRefresh) {
            minId = "0";
        } else {
            // Past the last page no request is sent; the view's loading state is still ended so a
            // pull-to-load indicator does not hang.
            if (!hasNext) {
                iView.onLoadFinished();
                ToastUtils.showShort(activity, R.string.tips_list_no_more_page);
                return;
            }
        }

        String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
        String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
        InventoryPosition inventoryPosition = iView.getInventoryPosition();
        // With no position chosen, an empty id is still sent as the position parameter.
        String inventoryPositionId = inventoryPosition == null ? "" : inventoryPosition.getId();
        new NetRequest<>(0, URLHelper.getInventoryOrderListUrl(),
                Param.getInventoryOrderListParam(iView.getShopId(), inventoryPositionId, startDate, endDate, minId), InventoryOrderListResponse.class, new NetWorkResponse.Listener<InventoryOrderListResponse>() {

            @Override
            public void onResponse(InventoryOrderListResponse response) {
                handleData(response);
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                // A failed request leaves minId and hasNext unchanged, so the next call asks for
                // the same page again.
                iView.onLoadFinished();
                iView.onLoadError(error);
            }
        }).execute();
    }

    private void handleData(InventoryOrderListResponse response) {
        InventoryOrderListResponse.InventoryOrderListData resultData = response.getData();
        // Read before minId is overwritten: it is true only for a response to a request sent with
        // "0". The first page therefore replaces the list, and later pages are appended.
        iView.renderData(resultData.getList(), "0".equals(minId));
        hasNext = resultData.hasNext();
        minId = resultData.getMinId();
    }

    /**
     * 点击列表条目
     */
    public void clickItem(InventoryOrder inventoryOrder) {
        getInventoryOrderDetail(inventoryOrder);
    }

    /**
     * 获取盘点单详情
     */
    private void getInventoryOrderDetail(final InventoryOrder inventoryOrder) {
        // Loading is hidden on both paths: in the error callback, and in handleOrderDetail on
        // success.
        showLoading();

        new NetRequest<>(0, URLHelper.getInventoryOrderDetailUrl(),
                Param.getInventoryOrderDetailParam(iView.getShopId(), inventoryOrder.getId()), InventoryOrderDetailResponse.class, new NetWorkResponse.Listener<InventoryOrderDetailResponse>() {
            @Override
            public void onResponse(InventoryOrderDetailResponse response) {
                handleOrderDetail(response.getData());
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                ToastUtils.showShort(activity, error.getMsg());
            }
        }).execute();

    }

    private void handleOrderDetail(InventoryOrder order) {
        hideLoading();

        // A null detail skips formatting but is still passed on to the next screen.
        if (order != null) {
            order.formateData();
        }

        SelectInventoryArticleActivity.startPageWithOrder(activity, iView.getShopId(), order);
    }

}
