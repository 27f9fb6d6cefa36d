/*
 * Shows one member's daily records for a shop over a chosen date range, with recharge, present,
 * consume and balance totals in a header. The screen is the view half of a presenter pair:
 * MemberDetailPresenter, created in process, reads shop id, member id and dates through the
 * IMemberDetailView getters. It calls back renderDate, setHeaderDate or onLoadError. Loads are
 * started by process, by the empty-layout retry button and by date changes, each through a delayed
 * loadData. Pull-to-refresh asks for the first page from the top edge or the next page from the
 * bottom edge. After each load, an EmptyLayout wrapped around the list shows an empty or error
 * state only when the adapter holds no rows.
 */
package com.peldadex.manager.ui.home.member.statistic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.member.MemberDayRecord;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.member.statistic.adapter.MemberDayRecordAdapter;
import com.peldadex.manager.ui.home.member.statistic.iview.IMemberDetailView;
import com.peldadex.manager.ui.home.member.statistic.presenter.MemberDetailPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

/**
 * 会员详细记录
 *
 */
public class MemberDetailStatisticActivity extends HomePermissionCloseableBasePageActivity implements IMemberDetailView, SwipyRefreshLayout.OnRefreshListener, DuringDateSelectView.OnDuringDateSelectListener {

    private TextView tv_recharge_amount;
    private TextView tv_present_amount;
    private TextView tv_consume_amount;
    private TextView tv_balance_amount;

    private DuringDateSelectView layout_select_during_date;

    private SwipyRefreshLayout mSwipeRefreshLayout;
    protected EmptyLayout mEmptyLayout;

    private RecyclerView mRecyclerView;
    private MemberDayRecordAdapter mAdapter;

    private MemberDetailPresenter presenter;

    /**
     * The extras keys here must match the ones read back in getShopId, getMemberId and
     * initToolBar.
     */
    public static void launchActivity(Activity from, String shopId, String memberId, String memberName){
        Intent intent = new Intent(from, MemberDetailStatisticActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("member_id", memberId);
        intent.putExtra("member_name", memberName);
        AppUtils.startActivity(from, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_member_detail_statistic;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar(){
        super.initToolBar();
        // The member name passed at launch becomes the toolbar title.
        String subTitle = getIntent().getStringExtra("member_name");
        setDefaultToolBar(subTitle, "", null);
    }

    @Override
    protected void initViews() {
        tv_recharge_amount = (TextView) mFinder.find(R.id.tv_recharge_amount);
        // The present and balance fields are bound to the tv_gift_amount and tv_last_amount ids.
        tv_present_amount = (TextView) mFinder.find(R.id.tv_gift_amount);
        tv_consume_amount = (TextView) mFinder.find(R.id.tv_consume_amount);
        tv_balance_amount = (TextView) mFinder.find(R.id.tv_last_amount);

        layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);

        mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl);
        mRecyclerView = (RecyclerView) mFinder.find(R.id.rv);

        ViewUtils.setRefreshLayout(this, 1, mRecyclerView, mSwipeRefreshLayout, false);
        mAdapter = new MemberDayRecordAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // Must run after the swipe layout lookup, because the EmptyLayout is built around
        // mSwipeRefreshLayout.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        layout_select_during_date.setOnDuringDateSelectListener(this);
    }

    /**
     * The error button retries through loadData, so a retry also shows the refresh spinner and
     * restarts from the first page.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    @Override
    protected void process() {
        // The presenter must exist before the posted runnable in loadData runs, because the
        // runnable dereferences it.
        presenter = new MemberDetailPresenter(this);
        loadData();
    }

    private void loadData(){
        // Waits 300 ms, then shows the spinner and requests the first page. Each call posts its
        // own runnable, so two quick date changes send two requests.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                presenter.getMemberDayRecordList(true);
            }
        }, 300);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    /**
     * Called directly by renderDate as well, so a successful load always stops the spinner and
     * updates the empty state.
     */
    @Override
    public void onLoadFinished() {
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        showError(msg);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }


    /**
     * A list with rows hides both overlays, and an empty adapter shows the empty view instead.
     */
    private void showEmpty(){
        if (mAdapter == null || mEmptyLayout == null || !mAdapter.isEmpty()) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            mEmptyLayout.showEmpty();
        }
    }

    /**
     * When rows are already shown, the error is only a toast so the existing data stays visible.
     * With no rows, the error view with its retry button takes the list's place.
     */
    public void showError(NetWorkError msg) {
        if (mAdapter == null || mEmptyLayout == null || !mAdapter.isEmpty()) {
            ToastUtils.showShort(this, msg.getMsg());
        } else {
            mEmptyLayout.showError(msg);
        }
    }

    /**
     * The top edge reloads and replaces the list. Any other direction asks for the next page,
     * which renderDate appends.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            presenter.getMemberDayRecordList(true);
        } else {
            presenter.getMemberDayRecordList(false);
        }
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getMemberId() {
        return getIntent().getStringExtra("member_id");
    }

    @Override
    public Date getStartDate() {
        return layout_select_during_date.getStartDate();
    }

    @Override
    public Date getEndDate() {
        return layout_select_during_date.getEndDate();
    }

    /**
     * isRefresh true replaces the adapter's rows with recordList, and false appends them. An empty
     * first page therefore leads to the empty view through onLoadFinished.
     */
    @Override
    public void renderDate(List<MemberDayRecord> recordList, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setDatas(recordList);
        } else {
            mAdapter.addMoreDatas(recordList);
        }
        onLoadFinished();
    }

    @Override
    public void setHeaderDate(String rechargeAmount, String presentAmount, String consumeAmount, String balanceAmount) {
        tv_recharge_amount.setText(StringUtils.getFormatStatisticAmountString(rechargeAmount));
        tv_present_amount.setText(StringUtils.getFormatStatisticAmountString(presentAmount));
        tv_consume_amount.setText(StringUtils.getFormatStatisticAmountString(consumeAmount));
        tv_balance_amount.setText(StringUtils.getFormatStatisticAmountString(balanceAmount));
    }

    /**
     * Any new range reloads from the first page. The presenter reads the dates back through
     * getStartDate and getEndDate rather than from these arguments.
     */
    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        loadData();
    }
}
