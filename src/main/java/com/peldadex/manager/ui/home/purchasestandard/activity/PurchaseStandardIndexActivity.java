/*
 * Lists shops in a pull-to-refresh RecyclerView and passes a tapped shop to the presenter's
 * onStatisticShopClick. The presenter delivers rows through renderShopList or failures through
 * onLoadError. Both restore the default toolbar title, which initToolBar blanks out while the
 * first load runs. Empty and error handling depend on whether the adapter holds rows: no rows
 * shows the empty or error view, while existing rows turn an error into a toast.
 */
package com.peldadex.manager.ui.home.purchasestandard.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.ui.home.purchasestandard.adapter.PurchaseStandardShopItemAdapter;
import com.peldadex.manager.ui.home.purchasestandard.presenter.PurchaseStandardIndexPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class PurchaseStandardIndexActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, IBaseShopListView {

    private SwipyRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private PurchaseStandardShopItemAdapter mAdapter;
    private PurchaseStandardIndexPresenter mPresenter;
    protected EmptyLayout mEmptyLayout;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Middle-style toolbar with an empty title until the first result or error arrives.
        fillToolBarView(true);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_purchase_standard_index;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = mFinder.find(R.id.srl_shop_list);
        mRecyclerView = mFinder.find(R.id.rv_shop_list);
        ViewUtils.setRefreshLayout(this, 1, mRecyclerView, mSwipeRefreshLayout, false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new PurchaseStandardShopItemAdapter(mRecyclerView);
        mAdapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_stock_shop_list_empty_tips));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Error-view retry goes through the delayed loadData path, so the spinner shows
                // before the request.
                loadData();
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new PurchaseStandardIndexPresenter(this, this);
        // Only this first request passes true; every later refresh passes false.
        mPresenter.getShopList(true);
    }

    /**
     * Waits 300 ms on a Handler bound to the calling thread's looper, then shows the refresh
     * spinner and asks for the list again.
     */
    private void loadData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getShopList(false);
            }
        }, 300);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        // Every finished load ends the spinner and restores the title before the empty state is
        // chosen.
        fillToolBarView(false);
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();

    }

    @Override
    public void onLoadError(NetWorkError msg) {
        fillToolBarView(false);
        mSwipeRefreshLayout.setRefreshing(false);
        showError(msg);
    }

    @Override
    public void onRvItemClick(ViewParent parent, View view, int position) {
        // The tapped position indexes straight into the adapter's current data.
        Shop entity = mAdapter.getItem(position);
        mPresenter.onStatisticShopClick(entity, false);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void renderShopList(List<Shop> shopList) {
        fillToolBarView(false);
        mAdapter.setDatas(shopList);
        // Reuses onLoadFinished so a successful render also stops the spinner and updates the
        // empty state.
        onLoadFinished();
    }

    /**
     * A no-permission event reloads the list here rather than closing the page.
     */
    public void onEventMainThread(EventNoPermissionClosePage event) {
        loadData();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; any other direction is ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getShopList(false);
        }
    }

    private void fillToolBarView(boolean isLoading) {
        if (isLoading) {
            toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
            toolbar.getTitleView().setText("");
        } else {
            setDefaultToolBar(R.string.store_module_purchase_standard, -1, null);
        }
    }


    private void showEmpty() {
        // With rows present, both the empty and the error views are cleared so the list shows.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError msg) {
        // When rows are already shown they stay visible, and the failure becomes a short toast of
        // msg.getMsg().
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }

    }

}
