/*
 * Lists shops for the drink control module and hands the tapped shop to
 * DrinkControlIndexPresenter. process creates the presenter and requests the list. Results come
 * back through renderShopList, onLoadFinished or onLoadError, which end the refresh spinner and
 * set the empty or error state. The toolbar shows a blank centered title while the first load runs
 * and the module title once a result or error arrives. The retry button and
 * EventNoPermissionClosePage reload through loadData, and a pull from the top reloads directly.
 */
package com.peldadex.manager.ui.home.drinkcontrol.activity;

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
import com.peldadex.manager.ui.home.drinkcontrol.adapter.DrinkControlShopItemAdapter;
import com.peldadex.manager.ui.home.drinkcontrol.presenter.DrinkControlIndexPresenter;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class DrinkControlIndexActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener,
        CpxOnRvItemClickListener, IBaseShopListView {

    private DrinkControlIndexPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    protected EmptyLayout mEmptyLayout;
    private DrinkControlShopItemAdapter mAdapter;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Passing true puts the toolbar in its loading look before any data arrives.
        fillToolBarView(true);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_drink_control_index;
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

        mAdapter = new DrinkControlShopItemAdapter(mRecyclerView);
        mAdapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // Built after the refresh layout and adapter exist, since EmptyLayout wraps
        // mSwipeRefreshLayout.
        buildEmptyLayout();
    }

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
        mPresenter = new DrinkControlIndexPresenter(this, this);
        // The first request passes true; every later reload in this class passes false.
        mPresenter.getShopList(true);
    }

    private void loadData() {
        // Posts to the current thread's looper after a 300 ms delay. It then turns on the spinner
        // before asking for the list, so the user sees a refresh in progress.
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
        fillToolBarView(false);
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        fillToolBarView(false);
        mSwipeRefreshLayout.setRefreshing(false);
        showError(error);
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // position indexes the adapter's current data, so it matches what renderShopList last set.
        Shop shop = mAdapter.getItem(position);
        mPresenter.onStatisticShopClick(shop, false);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void renderShopList(List<Shop> shopList) {
        fillToolBarView(false);
        mAdapter.setDatas(shopList);
        // Reuses onLoadFinished to stop the spinner and to choose between the empty layout and the
        // list.
        onLoadFinished();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; other directions are ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getShopList(false);
        }
    }

    private void fillToolBarView(boolean isLoading) {
        if (isLoading) {
            toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
            toolbar.getTitleView().setText("");
        } else {
            setDefaultToolBar(R.string.store_module_drink_control, -1, null);
        }
    }

    private void showEmpty() {
        // With no rows, the empty layout is shown and the method returns. Otherwise both the empty
        // and error layouts are hidden so the list is visible.
        if (mAdapter != null && mEmptyLayout != null) {
            if (mAdapter.isEmpty()) {
                mEmptyLayout.showEmpty();
                return;
            }
        }
        mEmptyLayout.hideEmpty();
        mEmptyLayout.hideError();
    }

    public void showError(NetWorkError error) {
        if (mAdapter != null && mEmptyLayout != null) {
            // An error replaces the list only when there is nothing to show. With existing rows,
            // the rows stay and the message appears as a short toast.
            if (mAdapter.isEmpty()) {
                mEmptyLayout.showError(error);
                return;
            }
        }
        ToastUtils.showShort(this, error.getMsg());
    }

    public void onEventMainThread(EventNoPermissionClosePage event) {
        loadData();
    }
}
