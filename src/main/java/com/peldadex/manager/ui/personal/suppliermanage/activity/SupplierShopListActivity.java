/*
 * Lists shops so the user can choose one whose suppliers to manage; a tap hands the shop to
 * SupplierIndexPresenter.onShopClick, which decides what happens next. The "type" extra defaults
 * to TYPE_SUPPLIER_MANAGE and is passed to the presenter's init. The first fetch in process uses
 * getShopList(true) while the toolbar shows a blank centred title. renderShopList, onLoadFinished
 * and onLoadError all restore the normal title. Later reloads come from pull-down, the retry
 * button or an EventNoPermissionClosePage; they use getShopList(false) and the swipe spinner.
 */
package com.peldadex.manager.ui.personal.suppliermanage.activity;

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
import com.peldadex.manager.ui.home.suppliers.presenter.SupplierIndexPresenter;
import com.peldadex.manager.ui.personal.suppliermanage.adapter.ShopItemAdapter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class SupplierShopListActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, IBaseShopListView {

    /**
     * Values for the "type" extra; this activity only reads that extra and forwards it to the
     * presenter.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SUPPLIER_MANAGE = 1;

    private SwipyRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ShopItemAdapter mAdapter;
    private SupplierIndexPresenter mPresenter;
    protected EmptyLayout mEmptyLayout;

    private int mType;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The title stays blank until the first load ends in data or an error.
        fillToolBarView(true);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_supplier_index;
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
        mAdapter = new ShopItemAdapter(mRecyclerView);
        mAdapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        // Defaults to supplier-management mode (1), unlike SupplierSelectActivity, whose default
        // is 0.
        mType = getIntent().getIntExtra("type", TYPE_SUPPLIER_MANAGE);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        // Shop-specific text, shown when a load returns no shops.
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
        mPresenter = new SupplierIndexPresenter(this, this);
        mPresenter.init(mType);
        // The first fetch passes true and starts right away, without the delay or swipe spinner
        // that loadData uses for later reloads.
        mPresenter.getShopList(true);
    }

    /**
     * Waits 300 ms, then shows the spinner and fetches with false, the same call a top pull makes.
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
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // Bottom pulls are ignored; only a top pull refetches.
            mPresenter.getShopList(false);
        }
    }

    @Override
    public void renderShopList(List<Shop> list) {
        fillToolBarView(false);
        mAdapter.setDatas(list);
        onLoadFinished();
    }

    /**
     * true gives a centred style with an empty title while loading; false gives the default
     * "supplier" title with no right action (-1 and a null listener).
     */
    private void fillToolBarView(boolean isShowProgress) {

        if (isShowProgress) {
            toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
            toolbar.getTitleView().setText("");
        } else {
            setDefaultToolBar(R.string.supplier, -1, null);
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
        fillToolBarView(false);
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        showError(msg);
        // The title is restored on failure too, so the page never keeps its blank loading toolbar.
        fillToolBarView(false);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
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
     * With an empty list, the error goes into the empty layout with its retry button; otherwise
     * the shown shops stay and a toast gives the message.
     */
    public void showError(NetWorkError msg) {
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        } else {

            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View view, final int position) {
        // The position comes from the adapter's click callback and is used to look up the shop in
        // the adapter's current data.
        Shop shop = mAdapter.getItem(position);
        mPresenter.onShopClick(shop, false);
    }

    /**
     * Any EventNoPermissionClosePage triggers a delayed reload of the shop list.
     */
    public void onEventMainThread(EventNoPermissionClosePage event) {
        loadData();
    }

}
