/*
 * Loads one member's day records in a shop for a date range, page by page, using the same minId
 * and hasNext cursor scheme as the member list presenter. Each successful response updates the
 * view's header totals, then its list, with a flag saying whether the page is the first.
 */
package com.peldadex.manager.ui.home.member.statistic.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.member.MemberDayRecordListResponse;
import com.peldadex.manager.ui.home.member.statistic.iview.IMemberDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;

public class MemberDetailPresenter extends BasePresenter {

    private IMemberDetailView iView;

    /**
     * Starts true so the first load-more can proceed before any response.
     */
    private boolean hasNext = true;
    private String minId = "0";

    public MemberDetailPresenter(IMemberDetailView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * Refresh resets the cursor to "0"; load-more without a further page finishes the load and
     * shows a toast instead of sending a request.
     */
    public void getMemberDayRecordList(final boolean isRefresh) {
        if (isRefresh) {
            minId = "0";
        } else {
            if (!hasNext) {
                iView.onLoadFinished();
                ToastUtils.showShort(activity, R.string.tips_list_no_more_page);
                return;
            }
        }
        String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
        String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
        // Unlike the member list request, the cursor here comes before the dates in the parameter
        // order.
        NetRequest request = new NetRequest<MemberDayRecordListResponse>(0, URLHelper.getStatisticMemberDetailUrl(),
                Param.getStatisticMemberDetailParam(iView.getShopId(), iView.getMemberId(), minId, startDate, endDate), MemberDayRecordListResponse.class, new NetWorkResponse.Listener<MemberDayRecordListResponse>() {
            @Override
            public void onResponse(MemberDayRecordListResponse mListResponse) {
                handleData(mListResponse);
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError netWorkError) {
                // Errors go to the view with no refresh flag and without a call to onLoadFinished.
                iView.onLoadError(netWorkError);
            }
        });
        request.execute();
    }

    private void handleData(MemberDayRecordListResponse mResponse) {
        if (mResponse.getStatus() == StatusCode.OK) {
            MemberDayRecordListResponse.MemberDayRecordListData data = mResponse.getData();
            // Header totals are overwritten on every page, not only the first.
            iView.setHeaderDate(data.getRechargeAmount(),
                    data.getPresentAmount(), data.getConsumeAmount(), data.getBalanceAmount());
            // Computed before minId is replaced, so it is true exactly when this page was
            // requested with cursor "0".
            iView.renderDate(data.getList(), "0".equals(minId));
            hasNext = data.hasNext();
            minId = data.getMinId();
        }
    }
}
