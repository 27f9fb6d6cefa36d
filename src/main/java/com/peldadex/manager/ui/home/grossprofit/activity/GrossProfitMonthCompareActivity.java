/*
 * Shows one store's gross profit month by month, over a span of accounting periods, as a line
 * chart and a list. startPage packs the period list as JSON, plus the store id and name, into the
 * Intent; getAccountTimeList, getShopId and getShopName read them back for the toolbar, the period
 * selector and the presenter. GrossProfitMonthComparePresenter loads in process, on a new period
 * range and on retry, and gets the range from getStartAccountTime and getEndAccountTime. Results
 * arrive through setGrossProfitList, onLoadFinish and onLoadError. onLoadFinish judges emptiness
 * from the adapter, so it reflects new rows only after setGrossProfitList.
 */
package com.peldadex.manager.ui.home.grossprofit.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitMonthCompare;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.common.MonthCompareLineChartView;
import com.peldadex.manager.ui.home.grossprofit.adapter.GrossProfitMonthCompareAdapter;
import com.peldadex.manager.ui.home.grossprofit.iview.IGrossProfitMonthCompareView;
import com.peldadex.manager.ui.home.grossprofit.presenter.GrossProfitMonthComparePresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringAccountTimeSelectView;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 毛利率看板 - 月份变化趋势界面
 */
public class GrossProfitMonthCompareActivity extends HomePermissionCloseableBasePageActivity implements IGrossProfitMonthCompareView,
        DuringAccountTimeSelectView.OnDuringAccountTimeSelectListener {
    private DuringAccountTimeSelectView layout_select_account_time;
    private GrossProfitMonthComparePresenter mPresenter;
    // 图表
    private MonthCompareLineChartView chart;
    // rv_list
    private RecyclerView rv_list;
    // mAdapter
    private GrossProfitMonthCompareAdapter mAdapter;
    // emptyEmptyLayout
    private EmptyLayout mEmptyEmptyLayout;
    // 内容区容器
    private LinearLayout layout_content;

    /**
     * 启动当前Activity
     */
    public static void startPage(Activity activity, List<? extends AccountTime> accountTimeList, Shop mCurrentStatisticShop) {
        // Without any periods, or without a store, the page is not opened and the call does
        // nothing.
        if (!CommonUtils.isEmpty(accountTimeList) && mCurrentStatisticShop != null) {
            Intent intent = new Intent(activity, GrossProfitMonthCompareActivity.class);
            // 存入要分析的会计时间段
            intent.putExtra("account_time", JSONObject.toJSONString(accountTimeList));
            // 存入shopId
            intent.putExtra("shop_id", mCurrentStatisticShop.getId());
            // 存入shopName
            intent.putExtra("shop_name", mCurrentStatisticShop.getName());
            AppUtils.startActivity(activity, intent);
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The title is the store name put into the Intent by startPage.
        setDefaultToolBar(getShopName(), null, null);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_gross_profit_month_compare;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        layout_select_account_time = mFinder.find(R.id.layout_select_account_time);
        layout_content = mFinder.find(R.id.layout_content);
        chart = mFinder.find(R.id.chart);
        // 设置markerView显示的类型标题
        chart.setMarkerViewTypeName("毛利");
        rv_list = mFinder.find(R.id.rv_list);
        // 初始化mAdapter
        mAdapter = new GrossProfitMonthCompareAdapter(rv_list);
        // 初始化rv_list
        ViewUtils.setLayoutManager(getCpxActivity(), RecyclerView.VERTICAL, rv_list, false);
        rv_list.setAdapter(mAdapter);
        // 初始化layout_select_account_time
        layout_select_account_time.setAccountTimeList(getAccountTimeList(), 5);
        // 初始化emptyLayout
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_account_time.setOnDuringAccountTimeSelectListener(this);
    }

    /**
     * @Description 触发网络请求
     */
    @Override
    protected void process() {
        // 初始化presenter
        mPresenter = new GrossProfitMonthComparePresenter(this);
        mPresenter.loadDataFromServer();
    }

    /**
     * @Description 初始化emptyLayout的事件
     */
    protected void buildEmptyLayout() {
        // Built around layout_content. onLoadError and onLoadFinish toggle that container's
        // visibility alongside the error and empty states.
        mEmptyEmptyLayout = new EmptyLayout(getCpxActivity(), layout_content);
        mEmptyEmptyLayout.setEmptyMessage("时间区间内暂时没有任何毛利信息");
        mEmptyEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 毛利率看板 - 月份变化趋势界面 点击加载数据重试触发请求分析的网络请求
                mPresenter.loadDataFromServer();
            }
        });
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void setGrossProfitList(List<ShopGrossProfitMonthCompare> list) {
        // 设置列表数据
        mAdapter.setDatas(list);
        // 设置图表显示
        List<ShopGrossProfitMonthCompare> chartList = new ArrayList<ShopGrossProfitMonthCompare>(list);
        chart.setData(chartList);
    }

    @Override
    public List<AccountTime> getAccountTimeList() {
        List<AccountTime> accountTimes;
        String accountTimeStr = getIntent().getStringExtra("account_time");
        // A missing extra, a null parse result or any parse exception all give an empty list, so
        // callers never receive null.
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
        mEmptyEmptyLayout.showError(error);
        // INVISIBLE hides the chart and list but keeps their space in the layout.
        layout_content.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadFinish() {
        // An earlier error is cleared first. Then the adapter's rows decide: with none, the empty
        // message shows and the content is hidden; otherwise the content is shown.
        mEmptyEmptyLayout.hideError();
        if (CommonUtils.isEmpty(mAdapter.getDatas())) {
            mEmptyEmptyLayout.showEmpty();
            layout_content.setVisibility(View.INVISIBLE);
        } else {
            mEmptyEmptyLayout.hideEmpty();
            layout_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MonthCompareLineChartView getChartView() {
        return chart;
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
        // Both values come from startPage's extras, and getStringExtra gives null if the page was
        // started without them.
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

    /**
     * A new period range reloads at once, with no delay or spinner set here.
     */
    @Override
    public void onDuringAccountTimeSelect(AccountTime startAccountTime, AccountTime endAccountTime) {
        // 请求数据
        mPresenter.loadDataFromServer();
    }
}
