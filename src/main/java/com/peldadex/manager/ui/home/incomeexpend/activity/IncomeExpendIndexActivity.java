/*
 * Shows the shops whose income and expenses can be viewed, as a pull-to-refresh list, and hands a
 * tapped shop to the presenter via onStatisticShopClick. The presenter is created in process and
 * answers getShopList with renderShopList or onLoadError. Both answers end in the same steps: the
 * toolbar gets its real title, the spinner stops and the empty or error overlay is re-evaluated.
 * Until the first answer arrives, the toolbar keeps a blank centred title. A permission-close
 * event and the error button both reload through the same 300 ms delayed path.
 */
package com.peldadex.manager.ui.home.incomeexpend.activity;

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
import com.peldadex.manager.ui.home.incomeexpend.adapter.IncomeExpendShopItemAdapter;
import com.peldadex.manager.ui.home.incomeexpend.presenter.IncomeExpendIndexPresenter;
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
 * 收支首页Activity
 */
public class IncomeExpendIndexActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, IBaseShopListView {

    private SwipyRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    protected EmptyLayout mEmptyLayout;

    private IncomeExpendShopItemAdapter mAdapter;
    private IncomeExpendIndexPresenter mPresenter;

    /**
     * Starts with a blank centred title; the real title appears only once loading finishes or
     * fails.
     */
    @Override
    protected void initToolBar() {
        super.initToolBar();
        fillToolBarView(true);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_article_control_index;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl_shop_list);
        mRecyclerView = (RecyclerView) mFinder.find(R.id.rv_shop_list);
        // Sets up the list and the refresh layout together; loading from either direction is then
        // filtered in onRefresh.
        ViewUtils.setRefreshLayout(this, 1, mRecyclerView, mSwipeRefreshLayout, false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new IncomeExpendShopItemAdapter(mRecyclerView);
        mAdapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        buildEmptyLayout();
    }

    /**
     * The overlay covers the refresh layout, so both the empty message and the error view hide the
     * whole list area; its error button retries through loadData.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_stock_shop_list_empty_tips));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new IncomeExpendIndexPresenter(this, this);

        // The first load passes true; refreshes and retries pass false.
        mPresenter.getShopList(true);
    }

    /**
     * Waits 300 ms on a new Handler, then shows the refresh spinner before asking for the list, so
     * the user sees a reload in progress.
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

    /**
     * Also called from renderShopList after the adapter has new data, so the empty check below
     * sees the current list.
     */
    @Override
    public void onLoadFinished() {
        fillToolBarView(false);

        mSwipeRefreshLayout.setRefreshing(false);

        showEmpty();
    }

    /**
     * Stops the spinner and restores the title, just as a successful load does, so a failed first
     * load does not leave the toolbar blank.
     */
    @Override
    public void onLoadError(NetWorkError msg) {
        fillToolBarView(false);

        mSwipeRefreshLayout.setRefreshing(false);

        showError(msg);
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // The position indexes the adapter's current data, which renderShopList replaces on each
        // load.
        Shop shop = mAdapter.getItem(position);

        mPresenter.onStatisticShopClick(shop, false);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    /**
     * Replaces all rows with the presenter's list, then runs the shared finish steps; an empty
     * list leads to the empty overlay.
     */
    @Override
    public void renderShopList(List<Shop> shopList) {
        fillToolBarView(false);

        mAdapter.setDatas(shopList);
        onLoadFinished();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; a pull from the bottom leaves the spinner to the
        // refresh layout and fetches nothing.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getShopList(false);
        }
    }

    /**
     * true gives the blank centred title used while loading; false gives the default toolbar with
     * the income/expense module title.
     */
    private void fillToolBarView(boolean empty) {
        if (empty) {
            toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
            toolbar.getTitleView().setText("");
        } else {
            setDefaultToolBar(R.string.store_module_income_expend , -1, null);
        }
    }

    /**
     * The overlay is shown only when the adapter holds no shops; otherwise both empty and error
     * overlays are hidden.
     */
    private void showEmpty() {
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * With no rows shown, the error replaces the list with a retry view; when rows exist they stay
     * visible and only a short toast appears.
     */
    public void showError(NetWorkError msg) {
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    /**
     * Reloads the shop list through the delayed path when a permission-close event arrives.
     */
    public void onEventMainThread(EventNoPermissionClosePage event) {
        loadData();
    }
}
