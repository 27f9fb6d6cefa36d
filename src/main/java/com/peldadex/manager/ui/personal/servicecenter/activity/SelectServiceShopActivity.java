/*
 * Shop picker list: loads shops through SelectServiceShopPresenter into a ShopItemAdapter and
 * marks the shop whose id came in the "shop_id" extra. On a row tap it returns the chosen Shop as
 * JSON under "result" with RESULT_OK and closes. The presenter reports back through
 * renderShopList, onLoadFinished and onLoadError. These stop the refresh spinner and choose among
 * showing the list, the empty layout, the error layout or a toast. A pull from the top reloads,
 * and the error layout's retry reloads after a short delay.
 */
package com.peldadex.manager.ui.personal.servicecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.ui.personal.servicecenter.adapter.ShopItemAdapter;
import com.peldadex.manager.ui.personal.servicecenter.presenter.SelectServiceShopPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * 功能描述：选择门店Activity<br/>
 */
public class SelectServiceShopActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener,
        CpxOnRvItemClickListener, IBaseShopListView {
    private RecyclerView mRecyclerView;
    private SwipyRefreshLayout mSwipeRefreshLayout;

    private ShopItemAdapter mAdapter;
    protected EmptyLayout mEmptyLayout;
    private SelectServiceShopPresenter mPresenter;

    /**
     * Read from the launching intent in initPreProperty and handed to the adapter in initViews; it
     * stays null when the caller passed no shop_id extra.
     */
    private String selectedStoreId;


    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar("选择门店", "", null);
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        if (getIntent() != null) {
            selectedStoreId = getIntent().getStringExtra("shop_id");
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_shop_list;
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
        mAdapter.setSelectedId(selectedStoreId);
        mAdapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        // The empty layout is built around the refresh layout, and its retry button goes through
        // loadData rather than calling the presenter directly.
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
        mPresenter = new SelectServiceShopPresenter(this);
        // The first load passes true, while pull-to-refresh and retry pass false.
        mPresenter.getShopList(true);
    }

    private void loadData() {
        // Retry path: waits 300 ms via a Handler before showing the spinner and asking the
        // presenter again. The spinner is switched on here because this load is not started by a
        // pull gesture.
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
     * Also called from renderShopList; stops the spinner, then shows the empty layout only when
     * the adapter holds no items.
     */
    @Override
    public void onLoadFinished() {
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        // With an empty list the error layout (with its retry button) is shown; otherwise only a
        // toast appears, so rows already loaded stay visible.
        mSwipeRefreshLayout.setRefreshing(false);
        showError(error);
    }

    /**
     * rv item onClick
     */
    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // The Shop is serialized with fastjson because the result travels as a string extra;
        // onBackPressed then closes this screen after the result is set.
        Shop shop = mAdapter.getItem(position);

        Intent result = new Intent();
        result.putExtra("result", JSONObject.toJSONString(shop));
        setResult(Activity.RESULT_OK, result);
        onBackPressed();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void renderShopList(List<Shop> shopList) {
        mAdapter.setDatas(shopList);
        onLoadFinished();
    }

    /**
     * 下拉刷新
     *
     * @param direction
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; a pull from the bottom is ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getShopList(false);
        }
    }


    /**
     * When the list has items, both the empty and the error views are hidden, so a successful
     * reload after an error clears the error view.
     */
    private void showEmpty() {
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError error) {
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(error);
        } else {
            ToastUtils.showShort(SelectServiceShopActivity.this, error.getMsg());
        }
    }
}
