/*
 * Lists shops for the dish cost card module and passes a tapped shop to
 * DishesCostCartIndexPresenter. process starts the first load with getShopList(true). Later
 * reloads use getShopList(false) and come from a top pull-to-refresh, the error retry button or an
 * EventNoPermissionClosePage event. The presenter reports back through renderShopList,
 * onLoadFinished and onLoadError. Each of these restores the titled toolbar, stops the refresh
 * spinner and then shows the list, the empty view, the error view or a toast.
 */
package com.peldadex.manager.ui.home.dishescostcard.activity;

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
import com.peldadex.manager.ui.home.common.GeneralStatisticShopItemAdapter;
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.ui.home.dishescostcard.presenter.DishesCostCartIndexPresenter;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class DishesCostCartIndexActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, IBaseShopListView {

    private DishesCostCartIndexPresenter mPresenter;
    protected EmptyLayout mEmptyLayout;

    private SwipyRefreshLayout mSwipeRefreshLayout;
    private RecyclerView       mRecyclerView;
    private GeneralStatisticShopItemAdapter mAdapter;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The toolbar starts in the middle style with a blank title, and the module title is set
        // only once data or an error arrives.
        fillToolBarView(true);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_dishes_cost_card_index;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = mFinder.find(R.id.srl_shop_list);
        mRecyclerView = (RecyclerView) mFinder.find(R.id.rv_shop_list);
        ViewUtils.setRefreshLayout(this, 1, mRecyclerView, mSwipeRefreshLayout, false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new GeneralStatisticShopItemAdapter(mRecyclerView);
        mAdapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        // The empty and error views are attached to the refresh layout, which holds the shop list.
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_stock_shop_list_empty_tips));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new DishesCostCartIndexPresenter(this, this);
        mPresenter.getShopList(true);
    }

    private void loadData() {
        // The reload is delayed by 300 ms. The spinner is turned on before the request so the user
        // sees that a load is under way.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getShopList(false);
            }
        }, 300);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads the list. Any other direction is ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getShopList(false);
        }
    }

    @Override
    public void renderShopList(List<Shop> shopList) {
        fillToolBarView(false);
        mAdapter.setDatas(shopList);
        // This also stops the spinner and decides between showing the list and showing the empty
        // view.
        onLoadFinished();
    }

    /**
     * 更新toolbar样式
     *
     * @param isEmpty 是否是空
     */
    private void fillToolBarView(boolean isEmpty) {
        if (isEmpty) {
            toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
            toolbar.getTitleView().setText("");
        } else {
            setDefaultToolBar(R.string.store_module_dishes_cost_card, -1, null);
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
    public FragmentActivity getCpxActivity() {
        return this;
    }

    private void showEmpty() {
        // The empty view appears only when the adapter holds no shops. Otherwise both the empty
        // view and the error view are hidden, so the list shows.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError error) {
        // A full-page error is shown only when there is no list to keep. If shops are already
        // displayed, they stay visible and the error message is shown as a short toast instead.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(error);
        } else {
            ToastUtils.showShort(this, error.getMsg());
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // The shop is taken from the adapter at the tapped position and handed to the presenter.
        Shop shop = mAdapter.getItem(position);
        mPresenter.onStatisticShopClick(shop, false);
    }

    /**
     * 收到无权限关闭页面事件后重新加载门店列表
     *
     * @param event {@link EventNoPermissionClosePage}
     */
    public void onEventMainThread(EventNoPermissionClosePage event) {
        // A permission-closed page sends this event, and the shop list is reloaded after the same
        // 300 ms delay with the spinner shown.
        loadData();
    }

}
