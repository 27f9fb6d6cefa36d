/*
 * Pages through one supplier's stock history, keeping the server cursor (minId) and a has-next
 * flag between calls. initData takes a first page already fetched elsewhere. refreshData requests
 * from cursor "0", and loadMoreData requests from the stored minId unless the server has reported
 * the end. Both replies go through handleData, which stores the new cursor and flag and then
 * either replaces or appends the view's list.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.supplier.StockHistory;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.supplier.StockHistoryResponse;
import com.peldadex.manager.ui.home.suppliers.iview.IStockHistoryListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class StockHistoryListPresenter extends BasePresenter {

    private IStockHistoryListView mStockHistoryListView;
    private String supplierId;
    /**
     * Server-issued paging cursor; sent with loadMoreData and replaced on each OK reply.
     */
    private String minId;
    /**
     * Defaults to true, so loadMoreData issues a request until a reply or initData says otherwise.
     */
    private boolean hasNext = true;

    public StockHistoryListPresenter(IStockHistoryListView stockHistoryListView, String supplierId) {
        super(stockHistoryListView.getCpxActivity());
        this.mStockHistoryListView = stockHistoryListView;
        this.supplierId = supplierId;
    }

    /**
     * Accepts the first page and its cursor from the caller, so no request is needed to show it.
     */
    public void initData(String minId, boolean hasNext,List<StockHistory> stockHistories) {
        this.minId = minId;
        this.hasNext = hasNext;
        mStockHistoryListView.setStockHistoryList(stockHistories);
        mStockHistoryListView.onLoadFinished();
    }

    public void refreshData() {

        // "0" as cursor restarts paging from the top; the stored minId is ignored here but
        // replaced by the reply.
        Map<String, String> param = Param.getStockHistoryListParam("0", supplierId);

        NetRequest<StockHistoryResponse> netRequest = new NetRequest<>(
                0,
                URLHelper.getStockHistoryListUrl(),
                param,
                StockHistoryResponse.class,
                new NetWorkResponse.Listener<StockHistoryResponse>() {

                    @Override
                    public void onResponse(StockHistoryResponse response) {
                        handleData(response, true);
                    }
                }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                // Failure leaves the cursor and flag unchanged, so calling again retries the same
                // page.
                mStockHistoryListView.onLoadError(error);
            }
        });
        netRequest.execute();
    }

    public void loadMoreData() {

        // With no further page, loading is ended and a toast shown instead of sending a request.
        if (!hasNext) {
            this.mStockHistoryListView.onLoadFinished();
            ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
            return;
        }

        Map<String, String> param = Param.getStockHistoryListParam(minId, supplierId);

        NetRequest<StockHistoryResponse> netRequest = new NetRequest<>(
                0,
                URLHelper.getStockHistoryListUrl(),
                param,
                StockHistoryResponse.class,
                new NetWorkResponse.Listener<StockHistoryResponse>() {

                    @Override
                    public void onResponse(StockHistoryResponse response) {
                        handleData(response, false);
                    }
                }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                mStockHistoryListView.onLoadError(error);
            }
        });
        netRequest.execute();
    }

    /**
     * Only an OK status updates anything; other statuses call no view method at all.
     */
    public void handleData(StockHistoryResponse response, boolean isRefresh) {
        if (response.getStatus() == StatusCode.OK) {
            StockHistoryResponse.StockHistoryData data = response.getData();

            List<StockHistory> list = data.getList();
            // Cursor and flag are taken from every OK reply, including a refresh. For example, a
            // refresh answering minId 45 and hasNext false makes the next loadMoreData stop at the
            // toast.
            hasNext = data.hasNext();
            minId = data.getMinId();

            // isRefresh chooses between replacing the list and appending to it.
            if (isRefresh) {
                mStockHistoryListView.setStockHistoryList(list);
            } else {
                mStockHistoryListView.addMoreStockHistoryList(list);
            }
            mStockHistoryListView.onLoadFinished();

        }
    }
}
