/*
 * Shows one shop's month-by-month profit, income and expenditure for a chosen period, as a line
 * chart, a multi-bar chart and a list. startPage packs the period list as JSON, plus the shop id
 * and name, into intent extras, and the getters read them back. The presenter made in process
 * pulls the shop id and the selected start and end periods through this view. It then pushes rows
 * into setIncomeExpendList and ends with onLoadFinish or onLoadError. Changing the period or
 * pressing retry reloads everything, while the tabs only swap which chart is visible.
 */
package com.peldadex.manager.ui.home.incomeexpend.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.income.IncomeExpendMonthCompareInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.common.MonthCompareLineChartView;
import com.peldadex.manager.ui.home.common.MonthCompareMutilBarChartView;
import com.peldadex.manager.ui.home.incomeexpend.adapter.ShopIncomeExpendMonthCompareAdapter;
import com.peldadex.manager.ui.home.incomeexpend.iview.IShopIncomeExpendMonthCompareView;
import com.peldadex.manager.ui.home.incomeexpend.presenter.ShopIncomeExpendMonthComparePresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringAccountTimeSelectView;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopIncomeExpendMonthCompareActivity extends HomePermissionCloseableBasePageActivity
        implements IShopIncomeExpendMonthCompareView, DuringAccountTimeSelectView.OnDuringAccountTimeSelectListener, TabLayout.OnTabSelectedListener {

    /**
     * Tags stored on the two tabs; onTabSelected compares them case-insensitively, and any tag
     * other than TYPE_ID_PROFIT shows the bar chart.
     */
    private static final String TYPE_ID_PROFIT = "profit";
    private static final String TYPE_ID_INCOME_EXPEND = "incomeExpend";

    private DuringAccountTimeSelectView layout_select_account_time;
    private TabLayout tabs_type;

    private LinearLayout layout_content;
    private MonthCompareLineChartView chart_profit;
    private MonthCompareMutilBarChartView chart_income_expend;
    private RecyclerView rv_list;

    // 列表数据展示
    private ShopIncomeExpendMonthCompareAdapter mAdapter;

    private ShopIncomeExpendMonthComparePresenter mPresenter;

    private EmptyLayout mEmptyEmptyLayout;

    /**
     * Does nothing when the period list is empty or the shop is null, so the page never opens
     * without a shop id and at least one period.
     */
    public static void startPage(Activity cpxActivity, List<? extends AccountTime> accountTimeList, Shop shop) {
        if (CommonUtils.isEmpty(accountTimeList) || shop == null) {
            return;
        }
        Intent intent = new Intent(cpxActivity, ShopIncomeExpendMonthCompareActivity.class);
        // The list is carried as a JSON string, and getAccountTimeList parses it back into plain
        // AccountTime objects, not the caller's subtype.
        intent.putExtra("account_time", JSONObject.toJSONString(accountTimeList));
        intent.putExtra("shop_id", shop.getId());
        intent.putExtra("shop_name", shop.getName());
        AppUtils.startActivity(cpxActivity, intent);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(getShopName(), null, null);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_shop_income_expend_month_compare;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        layout_select_account_time = (DuringAccountTimeSelectView) mFinder.find(R.id.layout_select_account_time);
        tabs_type = (TabLayout) mFinder.find(R.id.tabs_type);

        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
        chart_profit = (MonthCompareLineChartView) mFinder.find(R.id.chart_profit);
        chart_profit.setMarkerViewTypeName("利润");
        chart_profit.setVisibleXLables(6);
        chart_income_expend = (MonthCompareMutilBarChartView) mFinder.find(R.id.chart_income_expend);
        rv_list = (RecyclerView) mFinder.find(R.id.rv_list);

        // 初始化列表适配器
        mAdapter = new ShopIncomeExpendMonthCompareAdapter(rv_list);
        ViewUtils.setLayoutManager(getCpxActivity(), 1, rv_list, false);
        rv_list.setAdapter(mAdapter);

        // The period picker is filled from the decoded extra; its current selection is what
        // getStartAccountTime and getEndAccountTime report to the presenter.
        layout_select_account_time.setAccountTimeList(getAccountTimeList(), 5);

        buildEmptyLayout();
        initTabLayout();
    }

    private void initTabLayout() {
        TabLayout.Tab profitTab = tabs_type.newTab();
        profitTab.setText(R.string.shop_income_expend_month_compare_chart_tab_profit);
        profitTab.setTag(TYPE_ID_PROFIT);
        tabs_type.addTab(profitTab);

        TabLayout.Tab incomeExpendTab = tabs_type.newTab();
        incomeExpendTab.setText(R.string.shop_income_expend_month_compare_chart_tab_income_expend);
        incomeExpendTab.setTag(TYPE_ID_INCOME_EXPEND);
        tabs_type.addTab(incomeExpendTab);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        tabs_type.addOnTabSelectedListener(this);
        layout_select_account_time.setOnDuringAccountTimeSelectListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new ShopIncomeExpendMonthComparePresenter(this);

        // 加载数据
        mPresenter.loadDataFromServer();
    }

    protected void buildEmptyLayout() {
        // The empty layout is bound to layout_content, whose visibility onLoadError and
        // onLoadFinish switch while the error or empty state shows.
        mEmptyEmptyLayout = new EmptyLayout(getCpxActivity(), layout_content);
        mEmptyEmptyLayout.setEmptyMessage("时间区间内暂时没有任何收支信息");
        mEmptyEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry reloads with whatever period is selected at that moment; like the other
                // listeners, it needs mPresenter, which is only assigned in process.
                mPresenter.loadDataFromServer();
            }
        });
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void setIncomeExpendList(List<IncomeExpendMonthCompareInfo> beans) {
        mAdapter.setDatas(beans);
        // The charts get their own list instance, separate from the one passed to the adapter.
        List<IncomeExpendMonthCompareInfo> chartData = new ArrayList<>(beans);
        chart_profit.setData(chartData);
        chart_income_expend.setData(chartData);
    }

    @Override
    public List<AccountTime> getAccountTimeList() {
        // A missing or empty extra, a null parse result and a parse exception all yield an empty
        // list, so callers never receive null; each call parses again and returns a new list.
        String accountTimeStr = getIntent().getStringExtra("account_time");
        List<AccountTime> accountTimes;
        if (TextUtils.isEmpty(accountTimeStr)) {
            accountTimes = new ArrayList<>();
        } else {
            try {
                accountTimes = JSONObject.parseArray(accountTimeStr, AccountTime.class);
                if (accountTimes == null) {
                    accountTimes = new ArrayList<>();
                }
            } catch (Exception e) {
                accountTimes = new ArrayList<>();
            }
        }
        return accountTimes;
    }

    @Override
    public void onLoadError(NetWorkError error) {
        // 显示错误界面
        mEmptyEmptyLayout.showError(error);
        // INVISIBLE rather than GONE, so the content keeps its layout space while the error view
        // shows.
        layout_content.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadFinish() {
        mEmptyEmptyLayout.hideError();
        // Emptiness is judged from the adapter's data, so setIncomeExpendList must run before this
        // call, or else the previous load's rows decide between the empty view and the content.
        if (CommonUtils.isEmpty(mAdapter.getDatas())) {
            mEmptyEmptyLayout.showEmpty();
            layout_content.setVisibility(View.INVISIBLE);
        } else {
            mEmptyEmptyLayout.hideEmpty();
            layout_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MonthCompareLineChartView getProfitChartView() {
        return chart_profit;
    }

    @Override
    public MonthCompareMutilBarChartView getIncomeExpendChartView() {
        return null;
    }

    @Override
    public AccountTime getStartAccountTime() {
        return layout_select_account_time.getStartAccountTime();
    }

    @Override
    public AccountTime getEndAccountTime() {
        return layout_select_account_time.getEndAccountTime();
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    @Override
    protected boolean hasBottomSheet() {
        return true;
    }

    @Override
    public void onDuringAccountTimeSelect(AccountTime startAccountTime, AccountTime endAccountTime) {
        // Both arguments are ignored; the presenter reads the range back through
        // getStartAccountTime and getEndAccountTime.
        mPresenter.loadDataFromServer();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag is the String set in initTabLayout; a tab without a tag gives null, which falls
        // into the income and expenditure branch.
        String typeID = (String) tab.getTag();
        if (TYPE_ID_PROFIT.equalsIgnoreCase(typeID)) {
            chart_profit.setVisibility(View.VISIBLE);
            chart_income_expend.setVisibility(View.INVISIBLE);
        } else {
            chart_profit.setVisibility(View.INVISIBLE);
            chart_income_expend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
