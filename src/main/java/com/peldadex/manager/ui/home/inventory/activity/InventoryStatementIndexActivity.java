/*
 * Lists the shops for the inventory statement report and opens the one the user taps. process
 * creates the presenter and asks for the first load; pull-down refresh and the error view's retry
 * button both go through loadData. The presenter answers with onLoadShopList or onLoadError. These
 * fill the adapter, stop the refresh spinner, and choose between the empty view, a full-page error
 * or a toast. The toolbar title stays blank until the first answer of either kind arrives.
 */
package com.peldadex.manager.ui.home.inventory.activity;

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
import com.peldadex.manager.ui.home.inventory.adapter.InventoryStatementIndexAdapter;
import com.peldadex.manager.ui.home.inventory.iview.IInventoryStatementIndexView;
import com.peldadex.manager.ui.home.inventory.presenter.InventoryStatementIndexPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * 上架盘点报表入口
 */
public class InventoryStatementIndexActivity extends BasePagerActivity implements
        IInventoryStatementIndexView, SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener {

    private SwipyRefreshLayout srl_shop_list;
    private RecyclerView rv_shop_list;
    private InventoryStatementIndexAdapter mAdapter;

    protected EmptyLayout mEmptyLayout;
    private InventoryStatementIndexPresenter mPresenter;

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Starts with an empty centred title; fillToolBarView(true) puts the real title in once
        // data or an error has come back.
        fillToolBarView(false);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_inventory_statement_index;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        srl_shop_list = (SwipyRefreshLayout) mFinder.find(R.id.srl_shop_list);
        rv_shop_list = (RecyclerView) mFinder.find(R.id.rv_shop_list);

        ViewUtils.setRefreshLayout(this, 1, rv_shop_list, srl_shop_list, false);
        srl_shop_list.setOnRefreshListener(this);

        mAdapter = new InventoryStatementIndexAdapter(rv_shop_list);
        mAdapter.setOnRvItemClickListener(this);
        rv_shop_list.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    @Override
    protected void process() {
        mPresenter = new InventoryStatementIndexPresenter(this);
        // The first load passes true; refresh and retry pass false through loadData.
        mPresenter.getShopList(true);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; pulls from the bottom are ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            loadData();
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        Shop item = mAdapter.getItem(position);
        // Taps whose item comes back null are ignored; every other tap is handed to the presenter.
        if (item != null) {
            mPresenter.clickItem(item);
        }
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, srl_shop_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_stock_shop_list_empty_tips));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void loadData() {
        setRefrushing(true);
        mPresenter.getShopList(false);
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        setRefrushing(false);
        showError(msg);
    }

    @Override
    public void onLoadShopList(List<Shop> shopList) {
        fillToolBarView(true);
        setRefrushing(false);
        mAdapter.setDatas(shopList);
        showEmpty();
    }

    private void showEmpty() {
        // When rows are present, the empty and error views are both hidden, so a successful
        // refresh clears an earlier error page.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError msg) {
        // An empty list gets the full-page error with its retry button. If rows are already shown
        // they stay, and the error only appears as a toast.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
        fillToolBarView(true);
    }

    private void setRefrushing(final boolean refrushing) {
        // Starting and stopping the spinner are both posted 300 ms later on the main thread, so
        // they take effect in the order they were called. A stop from a fast answer still lands
        // after the start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                srl_shop_list.setRefreshing(refrushing);
            }
        }, 300);
    }

    private void fillToolBarView(boolean showTitle) {
        if (showTitle) {
            setDefaultToolBar(R.string.inventory_statement_index_title, -1, null);
        } else {
            toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
            toolbar.getTitleView().setText("");
        }
    }
}
