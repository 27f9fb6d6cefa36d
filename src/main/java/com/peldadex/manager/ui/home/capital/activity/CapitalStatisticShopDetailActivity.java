/*
 * Shows one shop's capital statistics for a date range, with a filter that switches the list
 * between a per-account summary and the turnover records of one account. The presenter fills both
 * adapters on each load through setDataList and supplies the filter choices through setFilterList.
 * filterId decides which adapter the RecyclerView shows and which adapter's data the empty check
 * uses. Picking a filter from the popup changes only the displayed adapter and the empty state; no
 * reload happens here. Tapping an account row in the summary opens
 * CapitalStatisticShopAccountDetailActivity for that account with the currently selected dates.
 * Date changes, pull-to-refresh and the error retry button all reload through the presenter, which
 * reads the range, shop and filterId back from the getters.
 */
package com.peldadex.manager.ui.home.capital.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.capital.CapitalAccountDuringStatisticInfo;
import com.peldadex.manager.bean.statistic.capital.CapitalAccountFilter;
import com.peldadex.manager.bean.statistic.capital.CapitalOperateInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.capital.adapter.AccountListPopupWindowAdapter;
import com.peldadex.manager.ui.home.capital.adapter.CapitalStatisticShopAccountTurnoverAdapter;
import com.peldadex.manager.ui.home.capital.adapter.CapitalStatisticShopAllAcountAdapter;
import com.peldadex.manager.ui.home.capital.iview.ICapitalStatisticShopDetailView;
import com.peldadex.manager.ui.home.capital.presenter.CapitalStatisticShopDetailPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectViewBlue;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CapitalStatisticShopDetailActivity extends HomePermissionCloseableBasePageActivity
        implements ICapitalStatisticShopDetailView, DuringDateSelectViewBlue.OnDuringDateSelectListener,
        SwipyRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, CpxOnRvItemClickListener {

    private DuringDateSelectViewBlue layout_select_during_date;
    private LinearLayout ll_filter;
    private TextView tv_filter;
    private TextView tv_total_income, tv_total_expend, tv_total_balance;
    private RecyclerView rv_opearte;
    private SwipyRefreshLayout srl_opearte;
    private LinearLayout layout_error;
    private EmptyLayout mErrorEmptyLayout;
    private EmptyLayout mEmptyLayout;


    /**
     * Dropdown anchored under ll_filter that lists the entries of filterList; a tap on an entry
     * arrives in onItemClick.
     */
    private ListPopupWindow mAccountListPopupWindow;
    private AccountListPopupWindowAdapter mAccountListPopupWindowAdapter;
    private FrameLayout.LayoutParams listParams;

    private CapitalStatisticShopDetailPresenter mPresenter;
    private CapitalStatisticShopAllAcountAdapter allAcountAdapter;
    private CapitalStatisticShopAccountTurnoverAdapter turnoverAdapter;

    /**
     * 0 selects the all-accounts summary adapter; any other id selects the turnover adapter. It is
     * sent to the presenter through getFilterId and turned into a string to mark the selected
     * popup row.
     */
    private int filterId = 0;
    /**
     * Replaced by the presenter through setFilterList. The same list is given to the popup adapter
     * on each open and indexed by position in onItemClick, so the two stay aligned.
     */
    private List<CapitalAccountFilter> filterList = new ArrayList<>();

    /** 进入页面 */
    public static void startPage(Activity activity, Shop shopInfo, Date startDate,
                                 Date endDate, boolean sloveAnimation) {
        Intent mIntent = new Intent(activity, CapitalStatisticShopDetailActivity.class);
        mIntent.putExtra("shop_id", shopInfo.getId());
        mIntent.putExtra("shop_name", shopInfo.getName());
        // Dates travel as ymd strings and are parsed back by the getIntent*Date methods, so any
        // time of day is dropped.
        mIntent.putExtra("startDate", DateUtils.formatDate(startDate, DateUtils.ymd));
        mIntent.putExtra("endDate", DateUtils.formatDate(endDate, DateUtils.ymd));
        // sloveAnimation true starts through AppUtils. False opens the page with
        // overridePendingTransition(0, 0), which disables the transition animations.
        if (sloveAnimation) {
            AppUtils.startActivity(activity, mIntent);
        } else {
            activity.startActivity(mIntent);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_capital_statistic_shop_detail;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The share action is delegated to the presenter, which is created later in process. The
        // tap can only occur after that.
        setDefaultToolBar(getShopName(), ResourceUtils.getString(R.string.share), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickShare();
            }
        });
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        layout_error = mFinder.find(R.id.layout_error);
        layout_select_during_date = mFinder.find(R.id.layout_select_during_date);
        ll_filter = mFinder.find(R.id.ll_filter);
        tv_filter = mFinder.find(R.id.tv_filter);
        tv_total_income = mFinder.find(R.id.tv_total_income);
        tv_total_expend = mFinder.find(R.id.tv_total_expend);
        tv_total_balance = mFinder.find(R.id.tv_total_balance);
        srl_opearte = mFinder.find(R.id.srl_opearte);

         /*弹出筛选列表*/
        initFilter();

        rv_opearte = mFinder.find(R.id.rv_opearte);

        turnoverAdapter = new CapitalStatisticShopAccountTurnoverAdapter(rv_opearte);
        // Both adapters share one RecyclerView; only one is attached at a time, as chosen in
        // setRecycleViewAdapter.
        allAcountAdapter = new CapitalStatisticShopAllAcountAdapter(rv_opearte);

        ViewUtils.setRefreshLayout(this, 1, rv_opearte, srl_opearte, false);

        // Needs srl_opearte and layout_error already found, since the EmptyLayouts wrap them.
        buildEmptyLayout();

        // The summary adapter is attached first, matching the initial filterId of 0.
        rv_opearte.setAdapter(allAcountAdapter);

    }

    private void initFilter() {
        listParams = new FrameLayout.LayoutParams(-1, AppUtils.getScreenHeight() / 2);
        mAccountListPopupWindow = new ListPopupWindow(getCpxActivity());
        mAccountListPopupWindowAdapter = new AccountListPopupWindowAdapter(getCpxActivity());
        setPopupWindow(mAccountListPopupWindow);
        mAccountListPopupWindow.setAdapter(mAccountListPopupWindowAdapter);
        mAccountListPopupWindow.setOnItemClickListener(this);

    }
    private void setPopupWindow(ListPopupWindow popupWindow) {
        popupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnchorView(ll_filter);
        // A modal popup takes outside touches, so tapping elsewhere dismisses it.
        popupWindow.setModal(true);

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; this override adds only the filter row.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_filter:
                // The popup data is refreshed on every open, so a filter list delivered after the
                // previous open is shown. The current id is passed as text, for example "0" for
                // the summary.
                mAccountListPopupWindowAdapter.setData(filterList);
                mAccountListPopupWindowAdapter.setSelected(filterId + "");
                mAccountListPopupWindow.show();
                break;
        }
    }



    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_during_date.setOnDuringDateSelectListener(this);
        srl_opearte.setOnRefreshListener(this);
        ll_filter.setOnClickListener(this);
        // Only the summary adapter gets the row listener, so onRvItemClick positions always refer
        // to allAcountAdapter.
        allAcountAdapter.setOnRvItemClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new CapitalStatisticShopDetailPresenter(this);
        layout_select_during_date.setStartDate(getIntentStartDate());
        layout_select_during_date.setEndDate(getIntentEndDate());
        // The first load passes true, like a date change or retry; only pull-to-refresh in
        // refrushData passes false.
        mPresenter.getDetailList(true);
    }

    @Override
    public void setTotalIncome(String total_income) {
        // Null or empty totals show "--"; the expense and balance setters follow the same rule.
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
    public void setDataList(List<CapitalAccountDuringStatisticInfo> allAccountList,
                            List<CapitalOperateInfo> turnoverList) {
        // Both adapters are refilled on each load, so switching the filter later can show the
        // other list without another request.
        allAcountAdapter.setDatas(allAccountList);
        turnoverAdapter.setDatas(turnoverList);
        setEmpty();
    }

    /** 判断是否为空 */
    private void setEmpty(){
        // Checks whichever adapter the current filterId displays. For example, with filterId 0 and
        // an empty summary, the empty message shows even if turnover rows exist.
        if (filterId == 0) {
            List<CapitalAccountDuringStatisticInfo> datas = allAcountAdapter.getDatas();
            if (datas.size() == 0) {
                mEmptyLayout.showEmpty();
                srl_opearte.setVisibility(View.INVISIBLE);
            } else {
                mEmptyLayout.hideEmpty();
                mErrorEmptyLayout.hideError();
                srl_opearte.setVisibility(View.VISIBLE);
            }
        } else {
            List<CapitalOperateInfo> datas = turnoverAdapter.getDatas();
            if (datas.size() == 0) {
                mEmptyLayout.showEmpty();
                srl_opearte.setVisibility(View.INVISIBLE);
            } else {
                mEmptyLayout.hideEmpty();
                mErrorEmptyLayout.hideError();
                srl_opearte.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setFilterList(List<CapitalAccountFilter> accountFilterList) {
        filterList = accountFilterList;
        // Each call resets the selection to the first entry. That entry's name goes into
        // tv_filter, and its id decides the adapter.
        selectFilter(filterList.get(0));
    }

    @Override
    public void onLoadError(NetWorkError error) {
        mErrorEmptyLayout.setErrorMessage(error.getMsg());
        mErrorEmptyLayout.showError(error);
        layout_error.setVisibility(View.INVISIBLE);
        // The spinner is stopped on failure too, so a failed pull-to-refresh does not keep
        // spinning.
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
        // The presenter reads the selector's current range through this getter, not the Intent
        // extras, so user date changes take effect.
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
    public int getFilterId() {
        return filterId;
    }

    @Override
    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    protected void buildEmptyLayout() {
        mErrorEmptyLayout = new EmptyLayout(this, layout_error);
        mErrorEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button reloads with true, the same as the first load.
                mPresenter.getDetailList(true);
            }
        });

        mEmptyLayout = new EmptyLayout(this, srl_opearte);
        mEmptyLayout.setEmptyMessage(ResourceUtils
                .getString(R.string.capital_statistic_shop_detail_empty_tips));
    }

    private void refrushData() {
        // Waits 300 ms, then shows the spinner and loads with false.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes filterList directly, which works because onClick gave this same list to
        // the popup adapter just before showing it.
        if (filterList != null) {
            CapitalAccountFilter accountFilter = filterList.get(position);
            if (accountFilter != null) {
                selectFilter(accountFilter);
            }
        }
    }

    private void selectFilter(CapitalAccountFilter filter) {
        // The popup is dismissed and the adapter is swapped without a new request, because
        // setDataList has already filled both adapters.
        if (filter != null) {
            tv_filter.setText(filter.getName());
            filterId=filter.getId();
            mAccountListPopupWindow.dismiss();
            setRecycleViewAdapter();
        }
    }

    private void setRecycleViewAdapter() {
        if (filterId == 0) {
            rv_opearte.setAdapter(allAcountAdapter);
        } else {
            rv_opearte.setAdapter(turnoverAdapter);
        }
        // The empty state is recomputed after every swap, because the newly shown adapter may hold
        // a different number of rows.
        setEmpty();
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        CapitalAccountDuringStatisticInfo item = allAcountAdapter.getItem(position);
        if (item != null) {
            // Passes the selector's current dates, not the Intent range, so the account page opens
            // on the period the user is viewing.
            CapitalStatisticShopAccountDetailActivity.startPage(CapitalStatisticShopDetailActivity.this,
                    getShopId(), getShopName(), item.getId(), getStartDate(), getEndDate(), true);
        }
    }
}
