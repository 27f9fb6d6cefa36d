/*
 * Shows one shop's daily income statistics for a chosen day. The screen has a year/month/day
 * header that opens a calendar picker, a month income total, and a list of income periods with a
 * summary header. BasePagerActivity's hooks do the setup: initPreProperty reads the shop id and
 * optional date from the intent, initViews builds the list, header and empty layout, and process
 * creates the presenter and sends the first request. The view exposes the date through
 * getCurrentData, and results come back through renderIncomeStatisticInfo, onLoadFinished or
 * onLoadError. Picking a different day updates the header and requests again.
 */
package com.peldadex.manager.ui.home.income.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.IncomeDuring;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.IncomeStatisticResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.home.income.adapter.IncomeDuringAdapter;
import com.peldadex.manager.ui.home.income.iview.IIncomeStatisticView;
import com.peldadex.manager.ui.home.income.presenter.IncomeStatisticPresenter;
import com.peldadex.manager.ui.home.income.view.StatisticIncomeHeaderView;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.NoDoubleClickUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IncomeStatisticActivity extends BasePagerActivity implements IIncomeStatisticView {

    // 日期相关
    private LinearLayout ll_date;
    private TextView tv_date_year;
    private TextView tv_date_month;
    private TextView tv_date_day;
    private TextView tv_income_total;
    /**
     * Day whose statistics are shown. It defaults to now and is replaced by the intent date and by
     * picker selections.
     */
    private Date mCurrentDate;
    private String mShopId;

    private EmptyLayout mEmptyLayout;
    private ListView mListView;
    private IncomeDuringAdapter mAdapter;
    // 日期选择弹框
    private CommonCaldroidFragment mDialogCaldroidFragment;

    private StatisticIncomeHeaderView mHeaderView;

    private IncomeStatisticPresenter mPresenter;

    @Override
    public int setContentView() {
        return R.layout.activity_income_statistic;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        // Today is the fallback when there is no intent or its date extra is empty. A non-empty
        // extra is parsed with the ymd pattern.
        mCurrentDate = new Date();
        Intent intent = getIntent();
        if (intent != null) {
            mShopId = intent.getStringExtra("shop_id");
            String date = intent.getStringExtra("date");
            if (!TextUtils.isEmpty(date)) {
                mCurrentDate = DateUtils.parse2Date(date, DateUtils.ymd);
            }
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.daily_income_statistic, -1, null);
    }

    @Override
    protected void initViews() {
        ll_date = (LinearLayout) mFinder.find(R.id.ll_date);
        tv_date_year = (TextView) mFinder.find(R.id.tv_date_year);
        tv_date_month = (TextView) mFinder.find(R.id.tv_date_month);
        tv_date_day = (TextView) mFinder.find(R.id.tv_date_day);
        tv_income_total = (TextView) mFinder.find(R.id.tv_income_total);
        mListView = (ListView) mFinder.find(R.id.listview);
        mHeaderView = new StatisticIncomeHeaderView(this);
        // The header is added before process sets the adapter on the ListView.
        mListView.addHeaderView(mHeaderView);
        buildEmptyLayout();
    }

    /**
     * The error view's retry button repeats the same request, which picks up mCurrentDate again
     * through getCurrentData.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, mListView);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.daily_income_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getIncomeStatisticInfo();
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        ll_date.setOnClickListener(this);
    }

    @Override
    protected void process() {
        // The date header is filled before the first request, so it matches the day being queried.
        mPresenter = new IncomeStatisticPresenter(this, mShopId);
        mAdapter = new IncomeDuringAdapter(this);
        mListView.setAdapter(mAdapter);
        setDateView();
        mPresenter.getIncomeStatisticInfo();
    }

    private void setDateView() {
        if (mCurrentDate != null) {
            tv_date_year.setText(DateUtils.getTimeByFiled(mCurrentDate, Calendar.YEAR) + "");
            // Calendar.MONTH counts from 0, so one is added for display; a March date shows 3.
            tv_date_month.setText((DateUtils.getTimeByFiled(mCurrentDate, Calendar.MONTH) + 1) + "");
            tv_date_day.setText(DateUtils.getTimeByFiled(mCurrentDate, Calendar.DAY_OF_MONTH) + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_date:
                // Fast repeated taps are ignored, so the picker is not opened twice.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    selectData();
                }
                break;
        }
    }

    /**
     * The picker fragment is created once and reused. While it is already added, taps do nothing;
     * each new showing resets its theme argument and preselects mCurrentDate.
     */
    private void selectData() {
        if (mDialogCaldroidFragment == null) {
            mDialogCaldroidFragment = new CommonCaldroidFragment();
        }
        if (!mDialogCaldroidFragment.isAdded()) {
            final Bundle args = new Bundle();
            // 设置样式
            args.putInt("themeResource", R.style.CaldroidDefaultBeauty);
            mDialogCaldroidFragment.setArguments(args);
            mDialogCaldroidFragment.initSelectDate(mCurrentDate);
            mDialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

                @Override
                public void onClick(Date date) {
                    onSelectDate(date);
                }
            });
            mDialogCaldroidFragment.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Choosing the day already shown does nothing, so no duplicate request is made. Any other day
     * updates the header and reloads.
     */
    public void onSelectDate(Date date) {
        if (!DateUtils.isSameDay(date, mCurrentDate)) {
            mCurrentDate = date;
            setDateView();
            mPresenter.getIncomeStatisticInfo();
        }
    }

    @Override
    public void renderIncomeStatisticInfo(IncomeStatisticResponse.IncomeStatisticData data) {
        // An empty month income is shown as "--" without the money unit.
        if (!TextUtils.isEmpty(data.getMonthIncome())) {
            tv_income_total.setText(data.getMonthIncome() + getString(R.string.general_money_unit));
        } else {
            tv_income_total.setText("--");
        }
        // 把集合需求数据中没有导购员的数据过滤掉后再展示
        mAdapter.setDatas(filterDuringList(data.getDuringList()));
        // The header's visibility and data use the unfiltered list, so the header can still show
        // when every row was filtered out of the adapter.
        if (CommonUtils.isEmpty(data.getDuringList())) {
            ViewUtils.hideView(mHeaderView);
        } else {
            ViewUtils.showView(mHeaderView);
            mHeaderView.setData(data.getDuringList());
        }
        // Emptiness is judged from the adapter after filtering. If no period has an employee, the
        // empty message shows even though the header is visible.
        showEmpty();
    }

    @Override
    public void onPermissionDenied() {

    }

    /**
     * 移除没有导购员的数据
     */
    private List<IncomeDuring> filterDuringList(List<IncomeDuring> list) {
        // Returns null, not an empty list, for null or empty input. Input where no entry has an
        // employee gives an empty list.
        List<IncomeDuring> tarList = null;
        if (!CommonUtils.isEmpty(list)) {
            tarList = new ArrayList<>();
            for (IncomeDuring during : list) {
                if (during.hasEmployee()) {
                    tarList.add(during);
                }
            }
        }
        return tarList;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        showError(msg);
    }

    /**
     * The empty view shows only when the adapter holds no rows. Otherwise both the empty and error
     * views are hidden, which also clears an earlier error after a successful retry.
     */
    private void showEmpty() {
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * On failure the header is hidden and the adapter cleared, so stale rows do not sit under the
     * error view, whose retry button repeats the request. The toast is used only when the adapter
     * or empty layout has not been created yet.
     */
    public void showError(NetWorkError msg) {
        ViewUtils.hideView(mHeaderView);
        if (mAdapter != null && mEmptyLayout != null) {
            mAdapter.setDatas(null);
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public Date getCurrentData() {
        return mCurrentDate;
    }

}
