/*
 * Shows a pull-to-refresh list of shops with their estimated income, asking a presenter for the
 * list and drawing what it returns through the view callbacks. The presenter is only created in
 * process, which also requests the first load, so the refresh, retry and event reloads depend on
 * process having run. A top swipe, the error-layout button or a no-permission close event can each
 * request a reload. After a load, renderShopList fills the adapter and onLoadFinished stops the
 * spinner and chooses the empty view. A failed load shows a full error layout when the list is
 * empty, or a toast when rows are already shown. Tapping a row passes its shop to the presenter.
 */
package com.peldadex.manager.ui.home.incomeestimate.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.income.estimate.IncomeEstimateShop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.incomeestimate.adapter.EstimateShopItemAdapter;
import com.peldadex.manager.ui.home.incomeestimate.iview.IIncomeEstimateShopListView;
import com.peldadex.manager.ui.home.incomeestimate.presenter.IncomeEstimateIndexPresenter;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * 预估营收首页
 */
public class IncomeEstimateIndexActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, IIncomeEstimateShopListView {

    private EstimateShopItemAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipyRefreshLayout mSwipeRefreshLayout;

    private IncomeEstimateIndexPresenter mPresenter;
    protected EmptyLayout mEmptyLayout;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The page starts with a blank middle-style title, and renderShopList or onLoadError later
        // switches it to the titled default toolbar.
        fillToolBarView(true);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_loss_index;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl_shop_list);
        mRecyclerView = (RecyclerView) mFinder.find(R.id.rv_shop_list);
        ViewUtils.setRefreshLayout(this, 1, mRecyclerView, mSwipeRefreshLayout, false);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter = new EstimateShopItemAdapter(mRecyclerView);
        mAdapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // Built after the adapter exists, because showEmpty and showError check both the adapter
        // and this layout before using it.
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_stock_shop_list_empty_tips));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A retry from the error screen uses the same delayed reload as the permission
                // event.
                IncomeEstimateIndexActivity.this.loadData();
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new IncomeEstimateIndexPresenter(this);
        // Only this first request passes true; every later reload passes false.
        mPresenter.getShopList(true);
    }

    private void loadData() {
        // The Handler is created on the calling thread's looper, so the reload runs there 300 ms
        // later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The spinner is turned on here because this reload does not come from a swipe, so
                // the layout has not started its own indicator.
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getShopList(false);
            }
        }, 300);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only pulls from the top reload the list; pulls from the bottom are ignored and request
        // nothing.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getShopList(false);
        }
    }

    @Override
    public void renderShopList(List<IncomeEstimateShop> shopList) {
        fillToolBarView(false);
        mAdapter.setDatas(shopList);
        // Called after setDatas so that the emptiness check sees the new list.
        onLoadFinished();
    }

    private void fillToolBarView(boolean empty) {
        if (empty) {
            toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
            toolbar.getTitleView().setText("");
        } else {
            setDefaultToolBar(R.string.store_module_income_estimate, -1, null);
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        // The title is also restored on failure, so the toolbar does not stay blank after an
        // error.
        fillToolBarView(false);
        mSwipeRefreshLayout.setRefreshing(false);
        showError(msg);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    private void showEmpty() {
        // Shows the empty message only when the adapter holds no rows. Otherwise it hides both the
        // empty state and the error state, so a successful load clears an earlier error screen.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError msg) {
        // When nothing is listed, the whole page becomes the error layout with its retry button;
        // when rows exist, it only shows a toast and keeps the old rows visible.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        Shop shop = mAdapter.getItem(position);
        mPresenter.onStatisticShopClick(shop, false);
    }

    /**
     * Whenever an EventNoPermissionClosePage reaches this method, the list reloads through the
     * delayed path, with the spinner shown.
     */
    public void onEventMainThread(EventNoPermissionClosePage event) {
        loadData();
    }
}
