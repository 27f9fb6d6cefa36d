/*
 * Pages through a shop's member consumption-frequency list for a date range and passes the rows
 * and a frequency totals model to the fragment view. loadData restarts from cursor "0" and
 * delivers a replacement list. loadMoreData sends the stored cursor and delivers rows to append.
 * Both share handleResponse, which stores the next cursor (minId) and hasNext from the response.
 * Responses are applied in the order they arrive, with nothing tying a page to the load that
 * requested it.
 */
package com.peldadex.manager.ui.home.member.analyse.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.member.MemberAnalyseConsumptionFrequencyResponse;
import com.peldadex.manager.ui.home.member.analyse.iview.IMemberAnalyseShopDetailConsumptionFrequencyFragmentView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

public class MemberAnalyseConsumptionFrequencyFragmentPresenter extends BasePresenter {

    /**
     * Paging cursor. loadData resets it to "0", and each response with data replaces it with the
     * response's minId.
     */
    private String minId = "0";
    /**
     * Stays false until a response reports more pages, so loadMoreData before a successful load
     * only shows the no-more-pages toast.
     */
    private boolean hasNext = false;
    private IMemberAnalyseShopDetailConsumptionFrequencyFragmentView iView;


    public MemberAnalyseConsumptionFrequencyFragmentPresenter(IMemberAnalyseShopDetailConsumptionFrequencyFragmentView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Clears a load-more spinner that may still be showing before the full-screen loading
        // starts.
        iView.onLoadFinish();
        showLoading();
        minId = "0";
        String startTime = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
        String endTime = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
        new NetRequest<>(0, URLHelper.getMemberAnalyseShopConsumptionFrequencyListUrl(),
                Param.getMemberAnalyseShopConsumptionFrequencyListParam(iView.getShopId(), minId, startTime, endTime),
                MemberAnalyseConsumptionFrequencyResponse.class, new NetWorkResponse.Listener<MemberAnalyseConsumptionFrequencyResponse>() {

            @Override
            public void onResponse(MemberAnalyseConsumptionFrequencyResponse response) {
                hideLoading();
                handleResponse(response, false);
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                iView.onLoadError(error);
            }
        }).execute();
    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        iView.onLoadStart();
        // With no further page, the spinner just started is hidden again and no request is sent.
        if (!hasNext) {
            iView.onLoadFinish();
            ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
            return;
        }
        String startTime = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
        String endTime = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
        new NetRequest<>(0, URLHelper.getMemberAnalyseShopConsumptionFrequencyListUrl(),
                Param.getMemberAnalyseShopConsumptionFrequencyListParam(iView.getShopId(), minId, startTime, endTime),
                MemberAnalyseConsumptionFrequencyResponse.class, new NetWorkResponse.Listener<MemberAnalyseConsumptionFrequencyResponse>() {

            @Override
            public void onResponse(MemberAnalyseConsumptionFrequencyResponse response) {
                hideLoading();
                handleResponse(response, true);
                iView.onLoadFinish();
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                // On failure the bottom spinner is still hidden, so the list does not stay in a
                // loading state.
                hideLoading();
                iView.onLoadError(error);
                iView.onLoadFinish();
            }
        }).execute();
    }

    /**
     * 处理响应数据
     *
     * @param response
     * @param isLoadMore
     */
    private void handleResponse(MemberAnalyseConsumptionFrequencyResponse response, boolean isLoadMore) {
        MemberAnalyseConsumptionFrequencyResponse.MemberAnalyseConsumptionFrequencyResponseData data = response.getData();
        // Without data, the cursor, hasNext and the view all keep their previous state.
        if (data != null) {
            minId = data.getMinId();
            hasNext = data.hasNext();
            // The totals model is replaced on every page, including load-more pages, with whatever
            // the latest response carries.
            iView.setTotalFrequencyInfo(data.getFrequencyModel());
            if (isLoadMore) {
                iView.onLoadMoreData(data.getList());
            } else {
                iView.onLoadData(data.getList());
            }
        }
    }


}
