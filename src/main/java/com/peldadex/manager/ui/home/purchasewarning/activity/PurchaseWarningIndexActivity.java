/*
 * Shows the purchase-warning list of shops and keeps the toolbar, pull-to-refresh spinner and
 * empty/error overlay in step with each load. The presenter does the fetching and calls back into
 * this view: rows arrive through renderShopList, which ends in onLoadFinished, and failures arrive
 * through onLoadError. A load starts from process, from a pull at the top of the list, from the
 * error view's retry button, or from the two events handled at the end. A tap on a row hands that
 * row's shop to the presenter.
 */
package com.peldadex.manager.ui.home.purchasewarning.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.ShopPurchaseWarning;
import com.peldadex.manager.external.eventbus.MemberEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.ui.home.purchasewarning.adapter.ShopPurchaseWarningItemAdapter;
import com.peldadex.manager.ui.home.purchasewarning.iview.IPurchaseWarningIndexView;
import com.peldadex.manager.ui.home.purchasewarning.presenter.PurchaseWarningIndexPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class PurchaseWarningIndexActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener,
        IPurchaseWarningIndexView {

    private PurchaseWarningIndexPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private ShopPurchaseWarningItemAdapter mAdapter;

    /**
     * Overlay over the refresh layout. It shows either the empty message or an error view whose
     * button reloads the list.
     */
    protected EmptyLayout mEmptyLayout;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Starts with the centred toolbar and a blank title. The titled toolbar is only set once a
        // load ends, whether it succeeds or fails.
        fillToolBarView(true);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_stock_price_index;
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

        mAdapter = new ShopPurchaseWarningItemAdapter(mRecyclerView);
        mAdapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        // Covers the swipe layout, so the empty and error states hide the whole list area.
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
        mPresenter = new PurchaseWarningIndexPresenter(this);
        // Only this first request passes true. Every later reload, from a pull, the retry button
        // or the events, passes false.
        mPresenter.getShopList(true);
    }

    private void loadData() {
        // Posts the reload 300 ms later on a Handler for the calling thread. It then turns the
        // spinner on itself, because this path is not started by a pull gesture.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getShopList(false);
            }
        }, 300);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; any other direction is ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getShopList(false);
        }
    }

    @Override
    public void renderShopList(List<ShopPurchaseWarning> shopList) {
        fillToolBarView(false);
        // Replaces the adapter rows first, so onLoadFinished judges the empty state from the new
        // rows.
        mAdapter.setDatas(shopList);
        onLoadFinished();
    }

    private void fillToolBarView(boolean isLoading) {
        if (isLoading) {
            // 居中
            toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
            toolbar.getTitleView().setText("");
        } else {
            setDefaultToolBar(R.string.store_module_purchase_warning, -1, null);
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
        // Clears the spinner, whether a pull or loadData turned it on.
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
    public FragmentActivity getCpxActivity() {
        return this;
    }

    private void showEmpty() {
        // With no rows, the empty message covers the list. With rows, both overlays are hidden,
        // which also clears an error left by an earlier failed load.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError msg) {
        // Only an empty list gets the full error view with its retry button. When rows are already
        // shown, the error appears as a short toast so those rows stay visible.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // The position indexes the adapter rows. The item is passed to the presenter as a Shop,
        // with false as the second argument.
        Shop shop = mAdapter.getItem(position);
        mPresenter.onStatisticShopClick(shop, false);

    }

    /**
     * 所有门店数据刷新
     *
     * @param memberEvent
     */
    public void onEventMainThread(MemberEvent memberEvent) {
        // Type 1 reloads through loadData's delayed path, type 2 closes this screen, and a null
        // event or any other type does nothing.
        if (memberEvent != null) {
            switch (memberEvent.getEventType()) {
                // 刷新
                case 1:
                    loadData();
                    break;
                // 关闭页面
                case 2:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 当所有权限被取消时，刷新列表
     *
     * @param event
     */
    public void onEventMainThread(EventNoPermissionClosePage event) {
        // Goes through loadData, so the spinner shows and the request waits 300 ms, as with the
        // retry button.
        loadData();
    }
}
