/*
 * Pages through one supplier's payment history using a server cursor kept between calls. initData
 * seeds minId and hasNext from data fetched elsewhere and shows that first page. refreshData
 * restarts from cursor "0", and loadMoreData continues from the stored minId. Both requests end in
 * handleData, which takes the new cursor and hasNext from the reply and then either replaces or
 * appends the view's list.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.supplier.PaymentHistory;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.supplier.PaymentHistoryResponse;
import com.peldadex.manager.ui.home.suppliers.iview.IPaymentHistoryListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class PaymentHistoryListPresenter extends BasePresenter {

    private IPaymentHistoryListView mPaymentHistoryListView;
    private String supplierId;
    /**
     * Cursor returned with each page and sent back to fetch the page after it; unset until
     * initData or a successful reply.
     */
    private String minId;
    /**
     * Starts true, so a first loadMoreData still issues a request even before any page has
     * arrived.
     */
    private boolean hasNext = true;

    public PaymentHistoryListPresenter(IPaymentHistoryListView paymentHistoryListView, String supplierId) {
        super(paymentHistoryListView.getCpxActivity());
        this.mPaymentHistoryListView = paymentHistoryListView;
        this.supplierId = supplierId;
    }

    /**
     * Takes a first page from the caller instead of requesting it, then ends the view's loading
     * state.
     */
    public void initData(String minId, boolean hasNext,List<PaymentHistory> paymentHistories) {
        this.minId = minId;
        this.hasNext = hasNext;
        mPaymentHistoryListView.setPaymentHistoryList(paymentHistories);
        mPaymentHistoryListView.onLoadFinished();
    }

    public void refreshData() {

        // Cursor "0" asks for the list from its start, regardless of the stored minId.
        Map<String, String> param = Param.getPaymentHistoryListParam("0", supplierId);

        NetRequest<PaymentHistoryResponse> netRequest = new NetRequest<>(
                0,
                URLHelper.getPaymentHistoryListUrl(),
                param,
                PaymentHistoryResponse.class,
                new NetWorkResponse.Listener<PaymentHistoryResponse>() {

                    @Override
                    public void onResponse(PaymentHistoryResponse response) {
                        handleData(response, true);
                    }
                }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                // Errors go straight to the view; minId and hasNext are left untouched, so a retry
                // asks for the same page.
                mPaymentHistoryListView.onLoadError(error);
            }
        });
        netRequest.execute();
    }

    public void loadMoreData() {

        // Once the server has said there is no further page, no request is sent; the view's
        // loading state is ended and a toast explains why.
        if (!hasNext) {
            this.mPaymentHistoryListView.onLoadFinished();
            ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
            return;
        }

        Map<String, String> param = Param.getPaymentHistoryListParam(minId, supplierId);

        NetRequest<PaymentHistoryResponse> netRequest = new NetRequest<>(
                0,
                URLHelper.getPaymentHistoryListUrl(),
                param,
                PaymentHistoryResponse.class,
                new NetWorkResponse.Listener<PaymentHistoryResponse>() {

                    @Override
                    public void onResponse(PaymentHistoryResponse response) {
                        handleData(response, false);
                    }
                }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                mPaymentHistoryListView.onLoadError(error);
            }
        });
        netRequest.execute();
    }

    /**
     * A non-OK status changes no state and calls neither onLoadFinished nor onLoadError.
     */
    public void handleData(PaymentHistoryResponse response, boolean isRefresh) {
        if (response.getStatus() == StatusCode.OK) {
            PaymentHistoryResponse.PaymentHistoryData data = response.getData();

            List<PaymentHistory> list = data.getList();
            // Both values are overwritten on every OK reply, refresh included. For example, if a
            // refresh returns minId 120 with hasNext true, the next loadMoreData sends 120.
            hasNext = data.hasNext();
            minId = data.getMinId();

            // A refresh replaces the whole list; a load-more appends the new page below the rows
            // already shown.
            if (isRefresh) {
                mPaymentHistoryListView.setPaymentHistoryList(list);
            } else {
                mPaymentHistoryListView.addMorePaymentHistoryList(list);
            }
            mPaymentHistoryListView.onLoadFinished();

        }
    }
}
