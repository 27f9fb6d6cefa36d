/*
 * Loads a shop's per-member consumption list page by page for a date range and hands the rows and
 * a totals row to the fragment view. loadData restarts paging from cursor "0". Each successful
 * response stores the next cursor (minId) and the hasNext flag, which loadMoreData then uses for
 * the following page. loadData bumps loadGeneration, and each load-more response checks it, so a
 * page requested before a reload is dropped instead of being appended to the new list.
 */
package com.peldadex.manager.ui.home.member.analyse.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.member.MemberAnalyseConsumeSituationResponse;
import com.peldadex.manager.ui.home.member.analyse.iview.IMemberAnalyseShopDetailConsumeSituationFragmentView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

public class MemberAnalyseConsumeSituationFragmentPresenter extends BasePresenter {

    /**
     * Paging cursor sent with each request. loadData resets it to "0", and each response with data
     * replaces it with that response's minId.
     */
    private String minId = "0";
    /**
     * Stays false until a response reports more pages, so calling loadMoreData before any
     * successful load only shows the no-more-pages toast.
     */
    private boolean hasNext = false;
    private IMemberAnalyseShopDetailConsumeSituationFragmentView iView;
    /**
     * Bumped by loadData, so a load-more response begun before a reload can be told apart.
     */
    private int loadGeneration = 0;


    public MemberAnalyseConsumeSituationFragmentPresenter(IMemberAnalyseShopDetailConsumeSituationFragmentView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Hides any load-more spinner left from an earlier page before the full-screen loading
        // starts.
        iView.onLoadFinish();
        showLoading();
        minId = "0";
        // Invalidates any load-more request still in flight; see the generation check in its
        // onResponse.
        loadGeneration++;
        String startTime = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
        String endTime = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
        new NetRequest<>(0, URLHelper.getMemberAnalyseShopConsumeSituationListUrl(),
                Param.getMemberAnalyseShopConsumeSituationListParam(iView.getShopId(), minId, startTime, endTime),
                MemberAnalyseConsumeSituationResponse.class, new NetWorkResponse.Listener<MemberAnalyseConsumeSituationResponse>() {

            @Override
            public void onResponse(MemberAnalyseConsumeSituationResponse response) {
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
        // hasNext comes from the last response. When it is false, no request is made and the
        // spinner started just above is hidden again.
        if (!hasNext) {
            iView.onLoadFinish();
            ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
            return;
        }
        // Generation at request time. Example: loadMoreData captures 2, then loadData bumps the
        // counter to 3; the late page sees 2 != 3 and is dropped.
        final int generation = loadGeneration;
        String startTime = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
        String endTime = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
        new NetRequest<>(0, URLHelper.getMemberAnalyseShopConsumeSituationListUrl(),
                Param.getMemberAnalyseShopConsumeSituationListParam(iView.getShopId(), minId, startTime, endTime),
                MemberAnalyseConsumeSituationResponse.class, new NetWorkResponse.Listener<MemberAnalyseConsumeSituationResponse>() {

            @Override
            public void onResponse(MemberAnalyseConsumeSituationResponse response) {
                // A stale page returns here without touching minId, hasNext or the view.
                if (generation != loadGeneration) {
                    return;
                }
                hideLoading();
                handleResponse(response, true);
                iView.onLoadFinish();
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                iView.onLoadError(error);
                iView.onLoadFinish();
            }
        }).execute();
    }

    /**
     * 处理数据
     *
     * @param response
     * @param isLoadMore
     */
    private void handleResponse(MemberAnalyseConsumeSituationResponse response, boolean isLoadMore) {
        MemberAnalyseConsumeSituationResponse.MemberAnalyseConsumeSituationResponseData data = response.getData();
        // A response without data leaves the cursor, hasNext and the view unchanged.
        if (data != null) {
            // The cursor is overwritten on every page, so the next loadMoreData sends the minId
            // this response returned.
            minId = data.getMinId();
            hasNext = data.hasNext();
            iView.setTotalConsumeInfo(data.getCostModel());
            if (isLoadMore) {
                iView.onLoadMoreData(data.getList());
            } else {
                iView.onLoadData(data.getList());
            }
        }
    }
}
