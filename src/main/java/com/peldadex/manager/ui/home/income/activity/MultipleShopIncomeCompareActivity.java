/*
 * Compares the income of several shops month by month over a range picked in a
 * DuringMonthSelectView. It shows a total amount, plus a bar chart and a list fed from the same
 * month rows. process sets the range start to five months before today and starts the first load;
 * after that, each range selection and each error retry calls loadDataFromServer again. The view
 * exposes the range through getStartTime and getEndTime and receives results through setDataList
 * and setTotalAmount. Loading ends with onLoadFinish or onLoadError, which toggle the content,
 * empty, error and range views.
 */
package com.peldadex.manager.ui.home.income.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.income.IncomeMultipleShopCompareMonthInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.common.MonthCompareBarChartView;
import com.peldadex.manager.ui.home.income.adapter.MultipleShopIncomeCompareAdapter;
import com.peldadex.manager.ui.home.income.iview.IMultipleShopIncomeCompareView;
import com.peldadex.manager.ui.home.income.presenter.MultipleShopIncomeComparePresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringMonthSelectView;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MultipleShopIncomeCompareActivity extends HomePermissionCloseableBasePageActivity implements
        IMultipleShopIncomeCompareView, DuringMonthSelectView.OnDuringDateSelectListener {

    /**
     * Static entry point that opens this screen from another activity with no extras.
     */
    public static void startPage(Activity activity) {
        Intent intent = new Intent(activity, MultipleShopIncomeCompareActivity.class);
        AppUtils.startActivity(activity, intent);
    }

    private MultipleShopIncomeComparePresenter mPresenter;

    private TextView tv_total_amount;
    private DuringMonthSelectView layout_select_time;
    private LinearLayout layout_content;
    private EmptyLayout mEmptyEmptyLayout;

    private MonthCompareBarChartView chart;

    private RecyclerView rv_list;
    private MultipleShopIncomeCompareAdapter mAdapter;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar("多店对比", null, null);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_income_multiple_shop_income_compare;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        tv_total_amount = (TextView) mFinder.find(R.id.tv_total_amount);
        layout_select_time = (DuringMonthSelectView) mFinder.find(R.id.layout_select_time);
        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
        chart = (MonthCompareBarChartView) mFinder.find(R.id.chart);
        rv_list = (RecyclerView) mFinder.find(R.id.rv_list);
        mAdapter = new MultipleShopIncomeCompareAdapter(this);
        ViewUtils.setLayoutManager(getCpxActivity(), LinearLayout.VERTICAL, rv_list, false);
        rv_list.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_time.setOnDuringDateSelectListener(this);
    }

    @Override
    protected void process() {
        Calendar calendar = DateUtils.dataToCalendar(new Date());
        // Moves back five months from today; from a date in June, for example, the start becomes
        // January. The end date is left to the selector.
        calendar.add(Calendar.MONTH, -5);
        layout_select_time.setStartDate(calendar.getTime());
        mPresenter = new MultipleShopIncomeComparePresenter(this);
        mPresenter.loadDataFromServer();
    }

    protected void buildEmptyLayout() {
        // The empty and error views are attached to layout_content, the container that onLoadError
        // and onLoadFinish hide and show.
        mEmptyEmptyLayout = new EmptyLayout(getCpxActivity(), layout_content);
        mEmptyEmptyLayout.setEmptyMessage("时间区间内暂时没有任何结存信息");
        mEmptyEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.loadDataFromServer();
            }
        });
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void setDataList(List<IncomeMultipleShopCompareMonthInfo> list) {
        // Chart and list receive the same list object, so both show the same months. onLoadFinish
        // later judges emptiness from the adapter, so this must run before it.
        mAdapter.setDatas(list);
        chart.setData(list);
    }

    @Override
    public void setTotalAmount(String totalAmount) {
        // A missing total is shown as 0 rather than left blank.
        if (TextUtils.isEmpty(totalAmount)) {
            tv_total_amount.setText("0");
        } else {
            tv_total_amount.setText(totalAmount);
        }
    }

    @Override
    public void onLoadError(NetWorkError error) {
        // INVISIBLE keeps the content's space while the error shows. The range selector is removed
        // with GONE until a later onLoadFinish makes it visible again.
        mEmptyEmptyLayout.showError(error);
        layout_content.setVisibility(View.INVISIBLE);
        layout_select_time.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinish() {
        mEmptyEmptyLayout.hideError();
        // Empty data shows the empty message instead of a blank chart and list. The range selector
        // stays visible so another range can be picked.
        if (CommonUtils.isEmpty(mAdapter.getDatas())) {
            mEmptyEmptyLayout.showEmpty();
            layout_content.setVisibility(View.INVISIBLE);
        } else {
            mEmptyEmptyLayout.hideEmpty();
            layout_content.setVisibility(View.VISIBLE);
        }
        layout_select_time.setVisibility(View.VISIBLE);
    }

    @Override
    public Date getStartTime() {
        return layout_select_time.getStartDate();
    }

    @Override
    public Date getEndTime() {
        return layout_select_time.getEndDate();
    }

    @Override
    protected boolean hasBottomSheet() {
        return true;
    }

    @Override
    public void onDuringDateSelect(String startDate, String endDate) {
        // The date strings are not used here. The reload takes its range from the view, whose
        // getStartTime and getEndTime read layout_select_time.
        mPresenter.loadDataFromServer();
    }

}
