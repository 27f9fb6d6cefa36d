/*
 * Shows a shop's income over a range of months as a line chart plus a list, both fed from the same
 * data. ShopIncomeMonthComparePresenter pulls what it needs through this view: the shop id and
 * account date from intent extras, and the month range from the month selector. The presenter also
 * sets the selector's bounds and starting months through initDateView. Each load, from process,
 * the retry button or a new month range, ends in renderData and onLoadFinished, or in onLoadError,
 * which swap layout_content with the empty or error view.
 */
package com.peldadex.manager.ui.home.income.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.common.MonthCompareLineChartView;
import com.peldadex.manager.ui.home.income.IncomeMonth;
import com.peldadex.manager.ui.home.income.adapter.IncomeMonthAdapter;
import com.peldadex.manager.ui.home.income.iview.IIncomeMonthCompareView;
import com.peldadex.manager.ui.home.income.presenter.ShopIncomeMonthComparePresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringMonthSelectViewIncome;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 餐厅营业收入月度对比
 */
public class ShopIncomeMonthCompareActivity extends HomePermissionCloseableBasePageActivity implements
        IIncomeMonthCompareView, DuringMonthSelectViewIncome.OnDuringDateSelectListener {
    private LinearLayout layout_content;
    private DuringMonthSelectViewIncome layout_month_select;
    private MonthCompareLineChartView chart;
    private RecyclerView rv_list;

    /**
     * 空视图布局
     */
    private EmptyLayout mEmptyEmptyLayout;

    private ShopIncomeMonthComparePresenter mPresenter;
    private IncomeMonthAdapter mAdapter;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The title comes from the shop_name extra set by the screen that opened this one; no
        // right-side action is set.
        String shopName = getIntent().getStringExtra("shop_name");
        setDefaultToolBar(shopName, "", null);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_income_month_compare;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        layout_month_select = (DuringMonthSelectViewIncome) mFinder.find(R.id.layout_month_select);
        chart = (MonthCompareLineChartView) mFinder.find(R.id.chart);
        chart.setMarkerViewTypeName("营业收入");
        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
        rv_list = (RecyclerView) mFinder.find(R.id.rv_list);
        mAdapter = new IncomeMonthAdapter(rv_list);
        ViewUtils.setLayoutManager(getCpxActivity(), RecyclerView.VERTICAL, rv_list, false);
        rv_list.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    /**
     * 构建空视图
     */
    protected void buildEmptyLayout() {
        // The empty/error view is built around layout_content, which holds the chart and list and
        // is hidden whenever the empty or error view shows.
        mEmptyEmptyLayout = new EmptyLayout(getCpxActivity(), layout_content);
        mEmptyEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads with the same shop and the months currently in the selector.
                mPresenter.loadData();
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_month_select.setOnDuringDateSelectListener(this);
    }


    @Override
    protected void process() {
        mPresenter = new ShopIncomeMonthComparePresenter(this);
        mPresenter.loadData();
    }

    @Override
    public Date getStartDate() {
        return layout_month_select.getStartDate();
    }

    @Override
    public Date getEndDate() {
        return layout_month_select.getEndDate();
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getShopAccountDate() {
        return getIntent().getStringExtra("shop_account_date");
    }

    @Override
    public void initDateView(Date minDate, Date maxDate, Date startDate, Date endDate) {
        layout_month_select.initDate(minDate, maxDate, startDate, endDate);
    }

    @Override
    public void renderData(List<IncomeMonth> data) {
        mAdapter.setDatas(data);
        // The chart gets its own shallow copy, so the chart and the adapter do not share one list
        // object, while the IncomeMonth items themselves are shared.
        List<IncomeMonth> chartData = new ArrayList<>(data);
        chart.setData(chartData);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onDuringDateSelect(String startDate, String endDate) {
        mPresenter.loadData();
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoadFinished() {
        // The error view is hidden first so one left by an earlier failed load does not stay over
        // the new result; the adapter's contents then decide between the empty view and the
        // content.
        mEmptyEmptyLayout.hideError();
        if (mAdapter.isEmpty()) {
            mEmptyEmptyLayout.showEmpty();
            ViewUtils.hideView(layout_content);
        } else {
            mEmptyEmptyLayout.hideEmpty();
            ViewUtils.showView(layout_content);
        }
    }

    @Override
    public void onLoadError(NetWorkError error) {
        // Any error hides the chart and list together, even if earlier data was loaded, and shows
        // the error view with its retry button.
        mEmptyEmptyLayout.showError(error);
        ViewUtils.hideView(layout_content);
    }
}
