/*
 * Lets the user pick filter options for a shop's dish cost cards from sectioned choices shown in a
 * three-column grid. The presenter fetches the sections using the shop id from the arguments. It
 * reports back through onLoadFilterComplete or onLoadError, which switch between the grid and the
 * empty/error layout. The current selection lives in the adapter: Reset clears it, Confirm posts
 * it on EventBus as an EventFilter, and a host can read or restore it through getSelectFilter and
 * setSelectFilter.
 */
package com.peldadex.manager.ui.home.dishescostcard.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.dishescostcard.DishesCostCardFilterSection;
import com.peldadex.manager.external.eventbus.stockview.EventFilter;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.common.GerenalFilterAdapter;
import com.peldadex.manager.ui.home.dishescostcard.iview.IShopDishesCostCardFilterFragmentView;
import com.peldadex.manager.ui.home.dishescostcard.presenter.ShopDishesCostCardFilterPresenter;
import com.peldadex.manager.widget.adapter.SectionedSpanSizeLookup;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ShopDishesCostCardFilterFragment extends BaseFragment implements IShopDishesCostCardFilterFragmentView, View.OnClickListener {
    private TextView tv_reset;
    private TextView tv_confirm;
    private RecyclerView rc_filter;
    private EmptyLayout mEmptyLayout;
    private GerenalFilterAdapter mAdapter;
    private ShopDishesCostCardFilterPresenter mPresenter;

    public static ShopDishesCostCardFilterFragment newInstance(String storeId) {
        ShopDishesCostCardFilterFragment fragment = new ShopDishesCostCardFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", storeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stock_view_filter;
    }

    @Override
    protected void initView() {
        tv_reset = mFinder.find(R.id.tv_reset);
        tv_confirm = mFinder.find(R.id.tv_confirm);
        rc_filter = mFinder.find(R.id.rc_filter);

        // Three columns; SectionedSpanSizeLookup supplies each position's span size from the
        // adapter.
        GridLayoutManager manager = new GridLayoutManager(getCpxActivity(), 3);
        rc_filter.setLayoutManager(manager);

        // The adapter starts with no data, is filled by setDatas once sections arrive, and is
        // attached to the RecyclerView in setViewListener.
        mAdapter = new GerenalFilterAdapter(getCpxActivity(), null);

        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, manager));

        buildEmptyLayout();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        //当数据还没有加载完毕就点击显示过滤器
        if (!hidden && mAdapter != null && mAdapter.getItemCount() == 0) {
            // Passes true, the same flag the error retry uses, whereas the initial load in process
            // passes false.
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
        mPresenter = new ShopDishesCostCardFilterPresenter(this);
        mPresenter.loadFilterDataFromServer(false);
    }

    @Override
    public String getShopId() {
        // Read from the arguments on every call rather than cached in a field.
        return getArguments().getString("shop_id");
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        // The grid stays hidden until a later successful load, and the error text comes from the
        // NetWorkError message.
        rc_filter.setVisibility(View.INVISIBLE);
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg);
    }

    @Override
    public void onLoadFilterComplete(List<DishesCostCardFilterSection> filterList) {
        // A null or empty list shows the empty message instead of the grid. A non-empty list shows
        // the grid and hides both the empty and error views, so a successful retry clears an
        // earlier error.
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
    public FragmentActivity getCpxActivity() {
        return mActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                mAdapter.resetFilter();
                break;
            case R.id.tv_confirm:
                // Posts the adapter's current selection, a map from string key to a set of
                // selected string values, with false as the second EventFilter argument; the
                // fragment does not hide itself here.
                EventBus.getDefault().post(new EventFilter(mAdapter.getSelectFilter(), false));
                break;

            default:
                break;
        }
    }

    protected void buildEmptyLayout() {
        // The empty/error layout wraps the grid, and its retry button reloads with the true flag.
        mEmptyLayout = new EmptyLayout(mActivity, rc_filter);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_stock_filter_list_empty_tips));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.loadFilterDataFromServer(true);
            }
        });
    }

    /**
     * Exposes the adapter's selection so a host can save it; this and setSelectFilter both need
     * initView to have created the adapter.
     */
    public Map<String, HashSet<String>> getSelectFilter() {
        return mAdapter.getSelectFilter();
    }

    public void setSelectFilter(Map<String, HashSet<String>> selectFilter) {
        mAdapter.setSelectFilter(selectFilter);
    }

}
