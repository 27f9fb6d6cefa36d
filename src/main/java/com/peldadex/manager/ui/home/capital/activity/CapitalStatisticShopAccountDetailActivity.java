/*
 * Shows the income, expense and balance totals and the turnover records of one account in one shop
 * over a chosen date range. startPage packs shop, account and the range into the Intent as
 * strings. The base page then calls initViews, setViewListener and process; process seeds the date
 * selector from those extras and asks the presenter for data. The presenter pulls its query back
 * through the getters here (current selected dates, shop id, account id) and pushes results into
 * the setTotal*, setDataList, onLoadError and onLoadFinish callbacks. A date change, a pull from
 * the top or the error retry button each start another presenter load.
 */
package com.peldadex.manager.ui.home.capital.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.capital.CapitalOperateInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.capital.adapter.CapitalStatisticShopAccountTurnoverAdapter;
import com.peldadex.manager.ui.home.capital.iview.ICapitalStatisticShopAccountDetailView;
import com.peldadex.manager.ui.home.capital.presenter.CapitalStatisticShopAccountDetailPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectViewBlue;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

public class CapitalStatisticShopAccountDetailActivity extends HomePermissionCloseableBasePageActivity
        implements ICapitalStatisticShopAccountDetailView, DuringDateSelectViewBlue.OnDuringDateSelectListener,
        SwipyRefreshLayout.OnRefreshListener {

    private DuringDateSelectViewBlue layout_select_during_date;
    private TextView tv_total_income, tv_total_expend, tv_total_balance;
    private RecyclerView rv_opearte;
    private SwipyRefreshLayout srl_opearte;
    private LinearLayout layout_error;
    private EmptyLayout mErrorEmptyLayout;
    private EmptyLayout mEmptyLayout;
    private CapitalStatisticShopAccountDetailPresenter mPresenter;
    private CapitalStatisticShopAccountTurnoverAdapter mAdapter;

    /** 进入页面 */
    public static void startPage(Activity activity, String shopId, String shopName, String accountId, Date startDate, Date endDate,
                                 boolean sloveAnimation) {
        // Dates travel as ymd strings and are parsed back in getIntentStartDate and
        // getIntentEndDate, so any time-of-day part of the passed Date is lost on the way.
        Intent mIntent = new Intent(activity, CapitalStatisticShopAccountDetailActivity.class);
        mIntent.putExtra("shop_id", shopId);
        mIntent.putExtra("shop_name", shopName);
        mIntent.putExtra("capital_account", accountId);
        mIntent.putExtra("startDate", DateUtils.formatDate(startDate, DateUtils.ymd));
        mIntent.putExtra("endDate", DateUtils.formatDate(endDate, DateUtils.ymd));
        // When sloveAnimation is true, the start is delegated to AppUtils. Otherwise the new page
        // opens with overridePendingTransition(0, 0), which disables the enter and exit
        // animations.
        if (sloveAnimation) {
            AppUtils.startActivity(activity, mIntent);
        } else {
            activity.startActivity(mIntent);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_capital_statistic_shop_account_detail;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(getShopName(), null, null);
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        layout_error = mFinder.find(R.id.layout_error);
        layout_select_during_date = mFinder.find(R.id.layout_select_during_date);
        tv_total_income = mFinder.find(R.id.tv_total_income);
        tv_total_expend = mFinder.find(R.id.tv_total_expend);
        tv_total_balance = mFinder.find(R.id.tv_total_balance);
        srl_opearte = mFinder.find(R.id.srl_opearte);
        rv_opearte = mFinder.find(R.id.rv_opearte);

        // The adapter takes the RecyclerView itself and is attached only after ViewUtils has
        // configured the list and refresh layout.
        mAdapter = new CapitalStatisticShopAccountTurnoverAdapter(rv_opearte);

        ViewUtils.setRefreshLayout(this, 1, rv_opearte, srl_opearte, false);
        rv_opearte.setAdapter(mAdapter);
        // Must run after srl_opearte and layout_error are found, because both EmptyLayouts wrap
        // those views.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_during_date.setOnDuringDateSelectListener(this);
        srl_opearte.setOnRefreshListener(this);
    }

    @Override
    protected void process() {
        // The presenter is created here rather than in initViews. The retry button built earlier
        // only references mPresenter when it is clicked, which happens after this point.
        mPresenter = new CapitalStatisticShopAccountDetailPresenter(this);
        // The selector is seeded from the Intent before the first load, because the presenter
        // reads the range through getStartDate and getEndDate, not from the extras.
        layout_select_during_date.setStartDate(getIntentStartDate());
        layout_select_during_date.setEndDate(getIntentEndDate());
        mPresenter.getDetailList(true);
    }

    @Override
    public void setTotalIncome(String total_income) {
        // Null or empty totals show "--" instead of a blank field; the same rule applies to the
        // expense and balance setters.
        if (!TextUtils.isEmpty(total_income)) {
            tv_total_income.setText(total_income);
        } else {
            tv_total_income.setText("--");
        }
    }

    @Override
    public void setTotalExpend(String total_expend) {
        if (!TextUtils.isEmpty(total_expend)) {
            tv_total_expend.setText(total_expend);
        } else {
            tv_total_expend.setText("--");
        }
    }

    @Override
    public void setBalance(String balance) {
        if (!TextUtils.isEmpty(balance)) {
            tv_total_balance.setText(balance);
        } else {
            tv_total_balance.setText("--");
        }
    }

    @Override
    public void setDataList(List<CapitalOperateInfo> trunoverList) {
        // A null or empty list shows the empty message and hides the list. INVISIBLE keeps the
        // list's space in the layout.
        if (trunoverList == null || trunoverList.size() == 0) {
            mEmptyLayout.showEmpty();
            srl_opearte.setVisibility(View.INVISIBLE);
        } else {
            mEmptyLayout.hideEmpty();
            mErrorEmptyLayout.hideError();
            srl_opearte.setVisibility(View.VISIBLE);
        }
        // The adapter is given the list even when it is null or empty, so stale rows from a
        // previous range are replaced.
        mAdapter.setDatas(trunoverList);
    }

    @Override
    public void onLoadError(NetWorkError error) {
        mErrorEmptyLayout.setErrorMessage(error.getMsg());
        mErrorEmptyLayout.showError(error);
        layout_error.setVisibility(View.INVISIBLE);
        // The spinner is stopped here as well as in onLoadFinish, so a failed pull-to-refresh does
        // not keep spinning.
        srl_opearte.setRefreshing(false);
    }

    @Override
    public void onLoadFinish() {
        srl_opearte.setRefreshing(false);
        mErrorEmptyLayout.hideError();
        layout_error.setVisibility(View.VISIBLE);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public Date getStartDate() {
        // Returns the selector's current value, which may differ from the Intent range after the
        // user picks new dates.
        return layout_select_during_date.getStartDate();
    }

    @Override
    public Date getEndDate() {
        return layout_select_during_date.getEndDate();
    }

    @Override
    public Date getIntentStartDate() {
        String startDate = getIntent().getStringExtra("startDate");
        return DateUtils.parse2Date(startDate, DateUtils.ymd);
    }

    @Override
    public Date getIntentEndDate() {
        String endDate = getIntent().getStringExtra("endDate");
        return DateUtils.parse2Date(endDate, DateUtils.ymd);
    }

    @Override
    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getAccountId() {
        return getIntent().getStringExtra("capital_account");
    }

    protected void buildEmptyLayout() {
        // The retry button reloads with the same argument as the first load and a date change,
        // unlike the pull-refresh path in refrushData.
        mErrorEmptyLayout = new EmptyLayout(this, layout_error);
        mErrorEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getDetailList(true);
            }
        });

        mEmptyLayout = new EmptyLayout(this, srl_opearte);
        mEmptyLayout.setEmptyMessage(ResourceUtils
                .getString(R.string.capital_statistic_shop_detail_empty_tips));
    }

    private void refrushData() {
        // Waits 300 ms before showing the spinner and loading with false. This is the only path
        // that passes false to getDetailList.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                srl_opearte.setRefreshing(true);
                mPresenter.getDetailList(false);
            }
        }, 300);
    }

    @Override
    public void onDuringDateSelect(Date start, Date end) {
        mPresenter.getDetailList(true);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; a pull from the bottom is ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            refrushData();
        }
    }
}
