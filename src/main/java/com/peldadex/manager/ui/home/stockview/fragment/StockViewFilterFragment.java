/*
 * Shows the stock filter options for one shop in a three-column grid loaded through the presenter.
 * The presenter reports defaults through setDefaultSelect, which stores them, pushes them to the
 * adapter and posts an EventFilter with flag true. Reset clears the selection shown in the grid
 * without posting anything. Confirm posts the adapter's current selection with flag false. Other
 * code can read or replace the selection through getSelectFilter and setSelectFilter; an empty
 * replacement falls back to the defaults.
 */
package com.peldadex.manager.ui.home.stockview.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.stockview.StockViewFilterSection;
import com.peldadex.manager.external.eventbus.stockview.EventFilter;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.widget.adapter.SectionedSpanSizeLookup;
import com.peldadex.manager.ui.home.stockview.adapter.StockViewFilterAdapter;
import com.peldadex.manager.ui.home.stockview.iview.IStockViewFilterFragmentView;
import com.peldadex.manager.ui.home.stockview.presenter.StockViewFilterPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 库存查看 筛选
 *
 */
public class StockViewFilterFragment extends BaseFragment implements IStockViewFilterFragmentView, View.OnClickListener {

    private RecyclerView rc_filter;
    private TextView tv_reset;
    private TextView tv_confirm;

    private EmptyLayout mEmptyLayout;
    private StockViewFilterAdapter mAdapter;
    private StockViewFilterPresenter mPresenter;
    /**
     * Maps each filter key to the set of selected values; defaultFilter keeps the
     * presenter-supplied defaults that setSelectFilter falls back to.
     */
    private Map<String, HashSet<String>> selectFilter = new HashMap<>();
    private Map<String, HashSet<String>> defaultFilter = new HashMap<>();

    public static StockViewFilterFragment newInstance(String storeId) {
        StockViewFilterFragment stockViewFilterFragment = new StockViewFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", storeId);
        stockViewFilterFragment.setArguments(bundle);
        return stockViewFilterFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stock_view_filter;
    }

    @Override
    protected void initView() {
        tv_reset = (TextView) mFinder.find(R.id.tv_reset);
        tv_confirm = (TextView) mFinder.find(R.id.tv_confirm);
        rc_filter = (RecyclerView) mFinder.find(R.id.rc_filter);
        // Three columns; the span lookup asks the adapter for each position's span width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getCpxActivity(), 3);
        rc_filter.setLayoutManager(gridLayoutManager);
        // Created with no data; onLoadFilterComplete supplies the sections. The adapter is
        // attached to the RecyclerView in setViewListener.
        mAdapter = new StockViewFilterAdapter(getCpxActivity(), null);
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, gridLayoutManager));
        buildEmptyLayout();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false && mAdapter != null && mAdapter.getItemCount() == 0) {
            // 显示时若筛选列表仍为空，则重新加载
            mPresenter.loadFilterDataFromServer(true);
        }
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        tv_reset.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        rc_filter.setAdapter(mAdapter);
    }

    @Override
    protected void process() {
        mPresenter = new StockViewFilterPresenter(this);
        // The first load passes false, while reloads on showing the page or on the error button
        // pass true.
        mPresenter.loadFilterDataFromServer(false);
    }

    @Override
    public String getShopId() {
        // Read from the arguments on every call rather than cached.
        return getArguments().getString("shop_id");
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        rc_filter.setVisibility(View.INVISIBLE);
        // The server message is set as the error text before the error view is shown.
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg);
    }

    @Override
    public void onLoadFilterComplete(List<StockViewFilterSection> filterList) {
        // A null or empty list hides the grid behind the empty view and keeps whatever data the
        // adapter already had.
        if (filterList == null || filterList.size() == 0) {
            rc_filter.setVisibility(View.INVISIBLE);
            mEmptyLayout.showEmpty();
        } else {
            rc_filter.setVisibility(View.VISIBLE);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
            mAdapter.setDatas(filterList);
        }
    }

    @Override
    public void setDefaultSelect(Map<String, HashSet<String>> defaults) {
        defaultFilter = defaults;
        // Both fields now point to the same map object, so any in-place change to one is visible
        // through the other.
        selectFilter = defaultFilter;
        // Flag true marks this post as the defaults, unlike the false used on confirm.
        EventBus.getDefault().post(new EventFilter(selectFilter, true));
        mAdapter.setSelectFilter(selectFilter);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return mActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                // A fresh map replaces the field, so defaultFilter stays intact; nothing is posted
                // until confirm.
                selectFilter = new HashMap<>();
                mAdapter.setSelectFilter(selectFilter);
                break;
            case R.id.tv_confirm:
                // Posts the adapter's selection, not the selectFilter field, so choices made in
                // the grid are included.
                EventBus.getDefault().post(new EventFilter(mAdapter.getSelectFilter(), false));
                break;
            default:
                break;
        }
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(mActivity, rc_filter);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_stock_filter_list_empty_tips));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The retry button reloads the filter data with flag true, the same as
                // onHiddenChanged.
                mPresenter.loadFilterDataFromServer(true);
            }
        });
    }

    /**
     * Returns the map last assigned to this field, which may differ from
     * mAdapter.getSelectFilter().
     */
    public Map<String, HashSet<String>> getSelectFilter() {
        return selectFilter;
    }

    public void setSelectFilter(Map<String, HashSet<String>> selectFilter) {
        // Null or empty input restores the defaults; for example, passing an empty map makes the
        // grid show defaultFilter again.
        if (selectFilter != null && selectFilter.size() != 0) {
            this.selectFilter = selectFilter;
        } else {
            this.selectFilter = defaultFilter;
        }
        mAdapter.setSelectFilter(this.selectFilter);
    }
}
