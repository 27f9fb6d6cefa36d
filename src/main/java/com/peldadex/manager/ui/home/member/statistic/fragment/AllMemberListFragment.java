/*
 * Shows a table of all members for one shop and date range, with four amount totals below it. The
 * arguments set the first shop and dates. AllMemberListPresenter, created in process(), reads them
 * back through the getters, loads the data, and answers through renderData, setFooterView or
 * onLoadError. A DuringDateEvent from the EventBus stores a pending date range, which becomes the
 * live range either at once through forceRefresh or later in onResumeProcess. Pulling down the
 * outer SmartRefreshLayout reloads, while pulling up at the bottom of the panel asks the presenter
 * for more.
 */
package com.peldadex.manager.ui.home.member.statistic.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseLazyFragment;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.bean.report.CashierArticleColumn;
import com.peldadex.manager.bean.statistic.member.CashierMember;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.external.eventbus.DuringDateEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.member.statistic.adapter.AllMemberListPanelAdapter;
import com.peldadex.manager.ui.home.member.statistic.iview.IMemberListView;
import com.peldadex.manager.ui.home.member.statistic.presenter.AllMemberListPresenter;
import com.peldadex.manager.ui.home.member.statistic.presenter.BaseMemberListPresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.scrollpanel.ScrollablePanel;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class AllMemberListFragment extends BaseLazyFragment implements IMemberListView,
        SwipyRefreshLayout.OnRefreshListener, AllMemberListPanelAdapter.ActionListener {

    private ScrollablePanel scrollable_panel;
    private TextView tv_recharge_amount;
    private TextView tv_gift_amount;
    private TextView tv_consume_amount;
    private TextView tv_last_amount;
    protected EmptyLayout mEmptyLayout;
    private SmartRefreshLayout refreshLayout;
    private MaterialHeader materialHeader;

    private BaseMemberListPresenter mPresenter;
    private String shopId;
    private Date startDate;
    private Date endDate;
    /**
     * Pending range from the last DuringDateEvent. It stays null until one arrives and is copied
     * into startDate and endDate only when a reload is started.
     */
    private Date tarStartDate;
    private Date tarEndDate;
    /**
     * Created on the first renderData and reused after that. While it is null, showError turns
     * every non-refresh error into a toast.
     */
    private AllMemberListPanelAdapter panelAdapter;

    /**
     * Packs the arguments under the same key strings that initPreProperty reads back, so the two
     * places must change together. The dates travel as Serializable.
     */
    public static AllMemberListFragment newInstance(String shopId, Date startDate, Date endDate) {
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putSerializable("startDate", startDate);
        bundle.putSerializable("endDate", endDate);
        AllMemberListFragment fragment = new AllMemberListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        // With no arguments the fields stay null. Only the dates can be filled later, from a
        // DuringDateEvent.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 初始化门店号
            shopId = bundle.getString("shop_id");
            // 初始化开始时间
            startDate = (Date) bundle.getSerializable("startDate");
            // 初始化结束时间
            endDate = (Date) bundle.getSerializable("endDate");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_all_statistic;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy. Between the two calls, posted DuringDateEvents
        // reach onEventMainThread.
        EventBus.getDefault().register(this);

        tv_recharge_amount = mFinder.find(R.id.tv_recharge_amount);
        tv_gift_amount = mFinder.find(R.id.tv_gift_amount);
        tv_consume_amount = mFinder.find(R.id.tv_consume_amount);
        tv_last_amount = mFinder.find(R.id.tv_last_amount);
        refreshLayout = mFinder.find(R.id.refreshLayout);
        materialHeader = mFinder.find(R.id.materialHeader);
        materialHeader.setColorSchemeColors(SystemConstants.SWIPE_REFRESH_COLORS_HEX);
        scrollable_panel = mFinder.find(R.id.scrollable_panel);
        // Limits the panel's own swipe to the bottom edge, so it only serves loading more. The top
        // pull belongs to refreshLayout.
        scrollable_panel.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        // Must come after refreshLayout is found, because the empty and error overlay is built
        // around it.
        buildEmptyLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed fragment and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        scrollable_panel.setOnRefreshListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Passes the refresh flag true, the same value the error button passes. This uses
                // mPresenter, which is only assigned in process().
                mPresenter.getMemberList(true);
            }
        });
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(mActivity, refreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getMemberList(true);
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new AllMemberListPresenter(this);
        // Takes in any date range that arrived by event before the first load. The result is
        // ignored because a load follows either way.
        duringDataChange();
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        // forceRefresh skips events while the fragment is hidden. For example, if the pending end
        // day differs from endDate, this copies both dates, returns true and starts one reload. If
        // both days match, nothing reloads.
        if (duringDataChange()) {// 日期变化,重新加载数据
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 监听起始日期和结束日期是否变化
     *
     * @return true：日期变化,false：日期未发生变化
     */
    private boolean duringDataChange() {
        // Both targets must be set, because before any DuringDateEvent they are null and the
        // current range is kept. Days are compared, not times, so a new range on the same two days
        // counts as unchanged.
        if (tarStartDate != null && tarEndDate != null) {
            if (!DateUtils.isSameDay(tarEndDate, endDate) ||
                    !DateUtils.isSameDay(tarStartDate, startDate)) {
                startDate = tarStartDate;
                endDate = tarEndDate;
                return true;
            }
        }
        return false;
    }

    /**
     * 强制加载数据
     */
    public void forceRefresh() {
        // Runs only when the fragment is attached, visible and prepared, flags kept by the base
        // class. Otherwise the targets wait for duringDataChange on resume. Here the dates are
        // copied with no day comparison, so every accepted event reloads.
        if (isAdded() && isVisible && isPrepared) {
            startDate = tarStartDate;
            endDate = tarEndDate;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        // Stops both spinners, since a load may have been started by the bottom pull or by the top
        // pull.
        scrollable_panel.setRefreshing(false);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        scrollable_panel.setRefreshing(false);
        refreshLayout.finishRefresh();
        // This overload has no refresh flag, so the error is handled as a non-refresh one.
        showError(error, false);
    }

    @Override
    public void onLoadError(NetWorkError error, boolean isRefresh) {
        scrollable_panel.setRefreshing(false);
        refreshLayout.finishRefresh();
        showError(error, isRefresh);
    }

    @Override
    public String getShopId() {
        return this.shopId;
    }

    @Override
    public Date getStartDate() {
        return this.startDate;
    }

    @Override
    public Date getEndDate() {
        return this.endDate;
    }

    @Override
    public int getType() {
        // Constant code reported through IMemberListView. The new-member fragment reports 2.
        return 1;
    }

    public void showError(NetWorkError error, boolean isRefresh) {
        // A failed refresh hides the table and shows the error overlay in place of any old rows.
        // Nothing happens if the overlay was never built.
        if (isRefresh) {
            if (mEmptyLayout != null) {
                ViewUtils.hideView(scrollable_panel);
                mEmptyLayout.hideEmpty();
                mEmptyLayout.showError(error);
            }
        } else {
            // For other failures, visible rows are kept and only a toast is shown. The overlay is
            // used only when the adapter exists but holds no rows.
            if (panelAdapter == null || mEmptyLayout == null ||
                    !panelAdapter.isEmpty()) {
                ToastUtils.showShort(mActivity, error.getMsg());
            } else {
                mEmptyLayout.hideEmpty();
                mEmptyLayout.showError(error);
            }
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this.mActivity;
    }

    @Override
    public void renderData(List<CashierMember> members, List<BaseColumn> baseColumns) {
        // The adapter is attached once. Later calls only swap its data and notify the panel, so
        // the action listener and panel binding are set up just on the first call.
        if (panelAdapter == null) {
            panelAdapter = new AllMemberListPanelAdapter(mActivity);
            panelAdapter.setDatas(members, baseColumns);
            panelAdapter.setActionListener(this);
            scrollable_panel.setPanelAdapter(panelAdapter);
        } else {
            panelAdapter.setDatas(members, baseColumns);
            scrollable_panel.notifyDataSetChanged();
        }

        // Shown again in every case, because an earlier refresh error may have hidden it.
        ViewUtils.showView(scrollable_panel);
        // Any result clears a previous error. A list that CommonUtils.isEmpty treats as empty
        // shows the empty message instead.
        if (!CommonUtils.isEmpty(members)) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            mEmptyLayout.hideError();
            mEmptyLayout.showEmpty();
        }

        // Ends both spinners here, after the table and overlay are updated.
        onLoadFinished();
    }

    @Override
    public void setFooterView(String rechargeAmount, String presentAmount, String consumeAmount, String balanceAmount) {
        // All four totals go through the same amount formatter. The text views are found in
        // initView, so this relies on that having run.
        tv_recharge_amount.setText(StringUtils.getFormatStatisticAmountString(rechargeAmount));
        tv_gift_amount.setText(StringUtils.getFormatStatisticAmountString(presentAmount));
        tv_consume_amount.setText(StringUtils.getFormatStatisticAmountString(consumeAmount));
        tv_last_amount.setText(StringUtils.getFormatStatisticAmountString(balanceAmount));
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only the bottom edge is enabled on the panel, and that swipe asks for further data with
        // the refresh flag false.
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            mPresenter.getMemberList(false);
        }
    }

    public void onEventMainThread(DuringDateEvent event) {
        if (event != null) {
            // Stores the range as pending targets. forceRefresh applies it now if the fragment is
            // on screen; otherwise onResumeProcess picks it up.
            tarStartDate = event.getStartDate();
            tarEndDate = event.getEndDate();
            forceRefresh();
        }
    }

    @Override
    public void sort(CashierArticleColumn column) {
    }

    @Override
    public void onArticleItemClick(CashierMember article) {
        // Item clicks from the adapter go straight to the presenter.
        mPresenter.articleItemClick(article);
    }

}
