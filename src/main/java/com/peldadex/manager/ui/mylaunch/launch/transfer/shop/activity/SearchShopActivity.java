/*
 * Shop picker used to choose the source or target store of a transfer, returning the chosen Shop
 * as JSON under "result" with RESULT_OK. launchActivity passes a title, a type and a shop id; the
 * presenter reads the shop id and the search text back through the ISearchShopView getters. The
 * full list loads in process(), typing triggers a search debounced by 300 ms through mHandler, and
 * pulling at the bottom loads more pages. EmptyLayout shows loading, empty and error states over
 * the list only while the adapter has no items; otherwise errors appear as toasts.
 */
package com.peldadex.manager.ui.mylaunch.launch.transfer.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.mylaunch.launch.transfer.shop.adapter.SearchShopAdapter;
import com.peldadex.manager.ui.mylaunch.launch.transfer.shop.iview.ISearchShopView;
import com.peldadex.manager.ui.mylaunch.launch.transfer.shop.presenter.SearchShopPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * 门店搜索页 搜索门店用于门店调拨单的调入或调出门店选择
 */
public class SearchShopActivity extends BasePagerActivity implements ISearchShopView
        , TextWatcher, SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener {

    public static final int FROM_TRANSFER = 1;

    public static final int MSG_SEARCH = 1;

    private ClearEditText cet_search_word;
    private RecyclerView rv_shop_list;
    private SearchShopAdapter mAdapter;
    private SearchShopPresenter mPresenter;
    private SwipyRefreshLayout srl;
    private EmptyLayout mEmptyLayout;
    private int from;
    private String shopId;

    /**
     * Callers receive the result in onActivityResult under the given requestCode.
     */
    public static final void launchActivity(Activity activity, String title, int type, String shopId, int requestCode) {
        Intent intent = new Intent(activity, SearchShopActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("shop_id", shopId);
        AppUtils.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_search_transfer_shop;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        // Reads the extras set by launchActivity, with type defaulting to FROM_TRANSFER.
        from = getIntent().getIntExtra("type", FROM_TRANSFER);
        shopId = getIntent().getStringExtra("shop_id");
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(getTitleStr(), null, null);
    }

    @Override
    protected void initViews() {
        srl = mFinder.find(R.id.srl);
        // Pull-to-load stays off until the presenter reports more pages through setCanLoadMore.
        srl.setEnabled(false);
        cet_search_word = mFinder.find(R.id.cet_search_word);
        rv_shop_list = mFinder.find(R.id.rv_shop_list);
        srl.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
        srl.setOnRefreshListener(this);
        mAdapter = new SearchShopAdapter(rv_shop_list);
        rv_shop_list.setAdapter(mAdapter);
        ViewUtils.setLayoutManager(this, 1, rv_shop_list, true);
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, srl);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        mEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        mEmptyLayout.setTopMargin(20);
        // Retry after an error reloads the full list, not the current search.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getTransferInShopList();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void setViewListener() {
        cet_search_word.addTextChangedListener(this);
        mAdapter.setOnRvItemClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new SearchShopPresenter(this);
        mPresenter.getTransferInShopList();
    }

    @Override
    public void renderShopList(List<Shop> shops, boolean isSearchResult) {
        mAdapter.setDatas(shops);
        if (isSearchResult) {
            mEmptyLayout.setEmptyMessage(getString(R.string.no_match_search_result));
            showEmpty();
        } else {
            mEmptyLayout.setEmptyMessage(getString(R.string.data_empty));
            showEmpty();
        }
    }

    @Override
    public void addMoreShopList(List<Shop> shops) {
        mAdapter.addMoreDatas(shops);
        showEmpty();
    }

    @Override
    public String getSearchKey() {
        // Trimmed, so whitespace-only input counts as an empty key.
        return cet_search_word.getText().toString().trim();
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        if (canLoadMore) {
            srl.setEnabled(true);
        } else {
            srl.setEnabled(false);
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    public String getTitleStr() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit cancels any pending search, so only the last keystroke within 300 ms fires
        // one. For example, typing "a" then "b" 100 ms later searches once, about 300 ms after
        // "b". Clearing the field searches at once with no delay.
        mHandler.removeMessages(MSG_SEARCH);
        if (TextUtils.isEmpty(s)) {
            mPresenter.search();
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 300);
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // Returns the tapped shop to the caller and closes the picker.
        Shop shop = mAdapter.getItem(position);
        Intent result = new Intent();
        result.putExtra("result", JSONObject.toJSONString(shop));
        setResult(RESULT_OK, result);
        onBackPressed();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull at the bottom loads more; a pull from the top does nothing.
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            mPresenter.loadMoreSearch();
        }
    }

    @Override
    public void onLoadStart() {
        showLoading(true);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        // Stops the pull indicator once a load ends, whether it succeeded or not.
        srl.setRefreshing(false);
    }

    @Override
    public void onLoadError(NetWorkError error) {
        showError(error);
    }

    private void showLoading(boolean show) {
        if (mEmptyLayout != null) {
            if (show) {
                mEmptyLayout.showLoading();
            } else {
                mEmptyLayout.hideLoading();
            }
        }
    }

    public void showEmpty() {
        showLoading(false);
        // The empty state shows only when the list has no items. Otherwise both the empty and the
        // error overlays are hidden so they don't cover the rows.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending debounced search so it cannot run after the screen is destroyed.
        mHandler.removeMessages(MSG_SEARCH);
        super.onDestroy();
    }

    public void showError(NetWorkError msg) {
        showLoading(false);
        // With nothing on screen the error replaces the list, offering the retry button. With rows
        // already shown they are kept and the error appears only as a toast.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    /**
     * Created with the activity, so it is bound to the looper of the constructing thread. It
     * delivers the debounced MSG_SEARCH posted by afterTextChanged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEARCH:
                    mPresenter.search();
                    break;
            }
        }
    };
}
