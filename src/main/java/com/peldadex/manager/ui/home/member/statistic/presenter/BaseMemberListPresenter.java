/*
 * Loads a shop's member list page by page for a date range, keeps the accumulated rows, and hands
 * the view date-sectioned rows, columns and footer totals. getMemberList sends the request;
 * handleData and renderData merge the page into members, then buildSectionData inserts date
 * headers. minId and hasNext carry the paging cursor between calls, and minId "0" means the next
 * response is a first page. Subclasses choose the columns and may override the footer mapping or
 * the sectioning.
 */
package com.peldadex.manager.ui.home.member.statistic.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.bean.statistic.member.CashierMember;
import com.peldadex.manager.external.eventbus.CashierMemberEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.member.MemberListResponse;
import com.peldadex.manager.ui.home.member.statistic.activity.MemberDetailStatisticActivity;
import com.peldadex.manager.ui.home.member.statistic.iview.IMemberListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMemberListPresenter extends BasePresenter {

    /**
     * Rows gathered across pages; replaced on refresh, appended on load-more, and null until the
     * first response.
     */
    protected List<CashierMember> members;
    /**
     * Filled by the subclass's buildHeaderList during construction.
     */
    protected List<BaseColumn> columns;

    protected IMemberListView iView;
    /**
     * Starts true so the first load-more is allowed before any response has arrived.
     */
    private boolean hasNext = true;
    /**
     * Server paging cursor; reset to "0" on refresh and replaced by each successful response.
     */
    private String minId = "0";

    public BaseMemberListPresenter(IMemberListView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        // Called from the constructor, so a subclass override runs before that subclass's own
        // fields are initialised; it should only touch columns.
        buildHeaderList();
    }

    /**
     * On refresh the cursor resets; on load-more with no further page it finishes the load and
     * shows a toast without sending any request.
     */
    public void getMemberList(final boolean isRefresh) {
        if (isRefresh) {
            minId = "0";
        } else {
            if (!hasNext) {
                iView.onLoadFinished();
                ToastUtils.showShort(activity, R.string.tips_list_no_more_page);
                return;
            }
        }

        // Dates are sent as strings in the DateUtils.ymd pattern.
        String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
        String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
        DebugLog.d("startDate:" + startDate + " endDate:" + endDate);
        NetRequest request = new NetRequest<MemberListResponse>(0, URLHelper.getStatisticMemberListUrl(),
                Param.getStatisticMemberListParam(iView.getShopId(), startDate, endDate, minId, iView.getType()), MemberListResponse.class, new NetWorkResponse.Listener<MemberListResponse>() {
            @Override
            public void onResponse(MemberListResponse mListResponse) {
                handleData(mListResponse);
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError netWorkError) {
                // Only this error path calls onLoadFinished in this class; the success path does
                // not.
                handleError(netWorkError, isRefresh);
                iView.onLoadFinished();
            }
        });

        request.execute();
    }

    private void handleData(MemberListResponse mResponse) {
        // A non-OK status is dropped, leaving members, the cursor and hasNext unchanged.
        if (mResponse.getStatus() == StatusCode.OK) {
            MemberListResponse.MemberListData data = mResponse.getData();
            // The refresh flag is derived before minId is overwritten below; swapping the order
            // would make every page after the first look like a first page.
            renderData(data, "0".equals(minId));
            hasNext = data.hasNext();
            minId = data.getMinId();
        }
    }

    private void handleError(NetWorkError netWorkError, boolean isRefresh) {
        iView.onLoadError(netWorkError, isRefresh);
    }

    private void renderData(MemberListResponse.MemberListData data, boolean isRefresh) {
        List<CashierMember> list = data.getList();
        // A refresh replaces the rows and posts four counts over EventBus, in the order total,
        // added, recharge and common members.
        if (isRefresh) {
            members = list;
            String[] param = {data.getMemberTotalCount(), data.getAddMemberCount(), data.getRechargeMemberCount(), data.getCommonMemberCount()};
            EventBus.getDefault().post(new CashierMemberEvent(param));
        } else {
            if (members == null) {
                members = new ArrayList<CashierMember>();
            }
            // An empty or null page leaves the accumulated rows as they are.
            if (!CommonUtils.isEmpty(list)) {
                members.addAll(list);
            }
        }
        // Footer totals are taken from the latest page's data on every page.
        setFooterData(data);
        iView.renderData(buildSectionData(), columns);
    }

    protected void setFooterData(MemberListResponse.MemberListData data) {
        iView.setFooterView(data.getRechargeAmount(), data.getPresentAmount(),
                data.getConsumeAmount(), data.getBalanceAmount());
    }

    /**
     * Inserts a header row (type 1, carrying the date) before the first row and before each row
     * whose date differs from the previous one. Example: dates A, A, B give header A, row, row,
     * header B, row. Only adjacent rows are compared, so rows must arrive grouped by date. Returns
     * null when there are no rows.
     */
    public List<CashierMember> buildSectionData() {
        List<CashierMember> results = null;
        if (CommonUtils.isEmpty(members)) {
            return results;
        }

        results = new ArrayList<CashierMember>();
        for (int i = 0; i < members.size(); i++) {
            CashierMember cashierMember = members.get(i);
            if (i == 0) {
                CashierMember sectionMember = new CashierMember();
                sectionMember.setType(1);
                sectionMember.setDate(cashierMember.getDate());
                results.add(sectionMember);
                results.add(cashierMember);
            } else {
                CashierMember preMember = members.get(i - 1);
                if (StringUtils.isSameString(cashierMember.getDate(), preMember.getDate())) {
                    results.add(cashierMember);
                } else {
                    CashierMember sectionMember = new CashierMember();
                    sectionMember.setType(1);
                    sectionMember.setDate(cashierMember.getDate());
                    results.add(sectionMember);
                    results.add(cashierMember);
                }
            }
        }
        return results;
    }

    /**
     * Header rows built by buildSectionData have type 1 and are ignored; other rows open the
     * member detail screen for this shop.
     */
    public void articleItemClick(CashierMember article) {
        if (article != null && article.getType() != 1) {
            MemberDetailStatisticActivity.launchActivity(activity, iView.getShopId(), article.getId(), article.getName());
        }
    }

    /**
     * Must assign columns; runs inside the base constructor.
     */
    protected abstract void buildHeaderList();

}
