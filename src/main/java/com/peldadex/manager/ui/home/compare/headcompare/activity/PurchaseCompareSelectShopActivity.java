/*
 * Lists the shops available for purchase comparison and opens the comparison page for a chosen
 * shop. process asks the presenter for the shop list; the presenter answers through setShopList or
 * onLoadError, and both end by restoring the toolbar title, stopping the refresh spinner and
 * toggling the empty or error layout. Pull-down refresh and the error layout's retry button
 * request the list again, and a shop without authorisation shows the presenter's permission dialog
 * instead of opening.
 */
package com.peldadex.manager.ui.home.compare.headcompare.activity;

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
import com.peldadex.manager.ui.home.compare.headcompare.iview.IPurchaseCompareSelectShopView;
import com.peldadex.manager.ui.home.compare.headcompare.presenter.PurchaseCompareSelectShopPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class PurchaseCompareSelectShopActivity extends BasePagerActivity implements IPurchaseCompareSelectShopView, SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener {

    protected EmptyLayout mEmptyLayout;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private GeneralStatisticShopItemAdapter mAdapter;
    private PurchaseCompareSelectShopPresenter mPresenter;

    @Override
    public int setContentView() {
        return R.layout.activity_purchase_compare_select_shop;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Starts in loading mode, with a centred style and a blank title, until the first result
        // or error arrives.
        fillToolBarView(true);
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = mFinder.find(R.id.srl_shop_list);
        mRecyclerView = mFinder.find(R.id.rv_shop_list);
        ViewUtils.setRefreshLayout(this, 1, mRecyclerView, mSwipeRefreshLayout, false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new GeneralStatisticShopItemAdapter(mRecyclerView);
        mAdapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        // The empty layout is tied to the refresh layout, and its retry button goes through
        // loadData rather than calling the presenter directly.
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_compare_select_shop_list_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new PurchaseCompareSelectShopPresenter(this, this);
        // The first request passes true; refresh and retry pass false.
        mPresenter.getShopList(true);
    }

    private void loadData() {
        // After a 300 ms delay, turns the spinner on and requests the list again with false.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getShopList(false);
            }
        }, 300L);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoadFinished() {
        // Shared end of a successful load: title restored, spinner off, then the empty message or
        // the list depending on the adapter's contents.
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

    private void showEmpty() {
        // An empty adapter shows the empty message; otherwise both the empty and error views are
        // hidden so the list is visible.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError msg) {
        // With no rows on screen the error layout, with its retry button, replaces the list; with
        // rows already shown only a short toast appears and the old data stays visible.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void setShopList(List<Shop> shopList) {
        // Data is set before onLoadFinished so the empty check sees the new rows; an empty list
        // then shows the empty message.
        fillToolBarView(false);
        mAdapter.setDatas(shopList);
        onLoadFinished();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; other directions do nothing here.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getShopList(false);
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        Shop shopInfo = mAdapter.getItem(position);
        // Authorised shops open the comparison page with their id and name; others get the dialog
        // built from the shop's auth message.
        if(shopInfo.isAuth()){
            PurchaseCompareActivity.startPage(this, shopInfo.getId(), shopInfo.getName());
        }else{
            mPresenter.showPermissionDeniedDialog(shopInfo.getAuthMessage());
        }
    }

    private void fillToolBarView(boolean isLoading) {
        // true gives the centred style with an empty title used while loading; false restores the
        // default toolbar titled by purchase_compare_title.
        if (isLoading) {
            toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
            toolbar.getTitleView().setText("");
        } else {
            setDefaultToolBar(R.string.purchase_compare_title, -1, null);
        }
    }
}
