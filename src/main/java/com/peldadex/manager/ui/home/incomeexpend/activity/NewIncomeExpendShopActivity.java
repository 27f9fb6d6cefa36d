/*
 * Newer shop income and expense screen: a time selector, an expandable list of income and expense
 * groups, and income, expense and profit totals. The groups appear in a RecyclerView through
 * advrecyclerview's RecyclerViewExpandableItemManager. That manager is created in
 * initSavedInstanceState from any saved state, and onDestroy releases it. process and each time
 * selection call the presenter's getIncomeExpendList. The presenter answers through
 * setTimeListView, renderData, setFooterView or onLoadError, and reads the shop id and selected
 * time through getShopId and getAccountTime. The toolbar's right-hand button opens a month
 * comparison page for the same shop.
 */
package com.peldadex.manager.ui.home.incomeexpend.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.income.IncomeExpendGroup;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.incomeexpend.IncomeExpendDataProvider;
import com.peldadex.manager.ui.home.incomeexpend.adapter.IncomeExpendGroupsAdapter;
import com.peldadex.manager.ui.home.incomeexpend.iview.INewIncomeExpendShopView;
import com.peldadex.manager.ui.home.incomeexpend.presenter.NewIncomeExpendShopPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.AccountTimeSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.List;

public class NewIncomeExpendShopActivity extends HomePermissionCloseableBasePageActivity implements INewIncomeExpendShopView, AccountTimeSelectView.OnAccountTimeSelectListener {

    /**
     * Bundle key for the expandable manager's state, so the open and closed groups survive a
     * rotation.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    private String mShopId;
    private TextView tv_income_total_amount;
    private TextView tv_expend_total_amount;
    private TextView tv_profit_total_amount;
    private AccountTimeSelectView layout_select_account_time;
    private RecyclerView rv;

    protected EmptyLayout mEmptyLayout;

    private NewIncomeExpendShopPresenter presenter;
    private IncomeExpendGroupsAdapter mAdapter;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    /**
     * Created only on the first setAdapter call; later data goes through mAdapter.setDatas.
     */
    private IncomeExpendDataProvider dataProvider;

    @Override
    protected void initSavedInstanceState(Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);
        Parcelable eimSavedState = null;

        if (savedInstanceState != null) {
            eimSavedState = savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER);
        }

        // setup expandable item manager
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);

        // A restored state keeps the groups the user had collapsed instead of opening them all
        // again.
        if (eimSavedState == null) {
            // 初回のみexpand all
            mRecyclerViewExpandableItemManager.expandAll();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mRecyclerViewExpandableItemManager != null) {
            // save current state to support screen rotation, etc...
            outState.putParcelable(
                    SAVED_STATE_EXPANDABLE_ITEM_MANAGER,
                    mRecyclerViewExpandableItemManager.getSavedState()
            );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
            mRecyclerViewExpandableItemManager = null;
        }

        if (rv != null) {
            rv.setAdapter(null);
            rv = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }

        mAdapter = null;
    }

    @Override
    public int setContentView() {
        return R.layout.activity_income_expend_shop_new;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        if (getIntent() != null) {
            mShopId = getIntent().getStringExtra("shop_id");
        }
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        String name = getIntent().getStringExtra("shop_name");
        // The right-hand toolbar label is clickable, with the activity as listener; its tap
        // arrives in onClick as rl_right.
        setDefaultToolBar(name, "月对比", this);
    }

    @Override
    protected void initViews() {
        tv_income_total_amount = (TextView) mFinder.find(R.id.tv_income_total_amount);
        tv_expend_total_amount = (TextView) mFinder.find(R.id.tv_expend_total_amount);
        tv_profit_total_amount = (TextView) mFinder.find(R.id.tv_profit_total_amount);
        layout_select_account_time = (AccountTimeSelectView) mFinder.find(R.id.layout_select_account_time);
        rv = (RecyclerView) mFinder.find(R.id.rv);
        // Builds the adapter chain with no groups yet, so the list is attached before any data
        // arrives.
        setAdapter(null);
        // The layout manager is set after the adapter; RecyclerView accepts either order.
        ViewUtils.setLayoutManager(getCpxActivity(), 1, rv, false);
        buildEmptyLayout();
    }

    /**
     * The first call builds provider, group adapter, wrapped adapter and RecyclerView, then
     * attaches the manager. Later calls only swap the groups and open every group again, so each
     * reload shows all groups expanded whatever was collapsed before.
     */
    private void setAdapter(List<IncomeExpendGroup> groupList) {
        if (mWrappedAdapter == null) {
            dataProvider = new IncomeExpendDataProvider(groupList);
            mAdapter = new IncomeExpendGroupsAdapter(mRecyclerViewExpandableItemManager, dataProvider);
            mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);
            rv.setAdapter(mWrappedAdapter);
            mRecyclerViewExpandableItemManager.attachRecyclerView(rv);
        } else {
            mAdapter.setDatas(groupList);
            mRecyclerViewExpandableItemManager.expandAll();
        }
    }

    protected void buildEmptyLayout() {
        // The overlay wraps only the RecyclerView, so the totals and the time selector stay
        // visible under an empty or error state.
        mEmptyLayout = new EmptyLayout(this, rv);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void setViewListener() {
        // Changing the time in the selector reloads the list through onAccountTimeSelect.
        layout_select_account_time.setOnAccountTimeSelectListener(this);
    }

    @Override
    protected void process() {
        presenter = new NewIncomeExpendShopPresenter(this);
        // First load; the presenter fills the time list, groups and totals through the view
        // methods below.
        presenter.getIncomeExpendList();
    }

    @Override
    public String getShopId() {
        return mShopId;
    }

    @Override
    public AccountTime getAccountTime() {
        // The selector holds the current time; the presenter gets it here, not from the select
        // callback.
        return layout_select_account_time.getAccountTime();
    }

    @Override
    public void setTimeListView(List<AccountTime> times, AccountTime selectTime) {
        // Sets the selected time before giving the list to the selector.
        layout_select_account_time.setSelectTimeView(selectTime);
        layout_select_account_time.setAccountTimeList(times);
    }

    @Override
    public void renderData(List<IncomeExpendGroup> groups) {
        // Loads the groups into the adapter first, so the empty check in onLoadFinished sees the
        // new data.
        setAdapter(groups);

        onLoadFinished();
    }

    @Override
    public void setFooterView(String incomeTotal, String expendTotal, String profitTotal) {
        // A null or empty total shows a plain "0"; any other value goes through the statistic
        // amount formatter. The same holds for the two lines below.
        tv_income_total_amount.setText(TextUtils.isEmpty(incomeTotal) ? "0" : StringUtils.getFormatStatisticAmountString(incomeTotal));
        tv_expend_total_amount.setText(TextUtils.isEmpty(expendTotal) ? "0" : StringUtils.getFormatStatisticAmountString(expendTotal));
        tv_profit_total_amount.setText(TextUtils.isEmpty(profitTotal) ? "0" : StringUtils.getFormatStatisticAmountString(profitTotal));
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onAccountTimeSelect(AccountTime time) {
        // The chosen time is not forwarded; it stays available through getAccountTime.
        presenter.getIncomeExpendList();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        // Shows the list again after an earlier error hid it.
        rv.setVisibility(View.VISIBLE);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        // INVISIBLE keeps the list's space in the layout while the error view shows.
        rv.setVisibility(View.INVISIBLE);
        showError(msg);
    }

    private void showEmpty() {
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * Here the full error view is used whenever the overlay exists, even if old groups are loaded;
     * a toast appears only without an overlay.
     */
    private void showError(NetWorkError msg) {
        if (mEmptyLayout != null) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_right:
                // Builds a Shop from the same intent extras as the title and the shop id, and
                // opens the month comparison with the presenter's time list.
                String id = getIntent().getStringExtra("shop_id");
                String name = getIntent().getStringExtra("shop_name");
                Shop shop = new Shop();
                shop.setId(id);
                shop.setName(name);
                ShopIncomeExpendMonthCompareActivity.startPage(this, presenter.getAccountTimeList(), shop);
                break;
        }
    }
}
