/*
 * Lets the user search a shop's dishes and open the cost card editor for one of them. Typing in
 * the search box is debounced through a Handler message, so the presenter's search runs 300 ms
 * after the last edit, or at once when the box is cleared. The presenter reads the shop id and the
 * trimmed key back through the view getters. It reports back through the load callbacks,
 * renderData and addMoreDishesList. Results fill a RecyclerView adapter, while an EmptyLayout over
 * the refresh layout shows the loading, empty and error states. A pull at the bottom asks the
 * presenter for the next page. mPresenter is only assigned in process(), and every search path
 * goes through it.
 */
package com.peldadex.manager.ui.home.dishescostcard.activity;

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
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishes;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.dishescostcard.adapter.SearchDishesAdapter;
import com.peldadex.manager.ui.home.dishescostcard.iview.ISearchDishesView;
import com.peldadex.manager.ui.home.dishescostcard.presenter.SearchDishesPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class SearchDishesActivity extends HomePermissionCloseableBasePageActivity implements ISearchDishesView, TextWatcher, SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, CpxOnItemChildClickListener {
    /**
     * Tag of the delayed search message; afterTextChanged and onDestroy remove it by this value,
     * so at most one search is pending at a time.
     */
    public static final int MSG_SEARCH = 1;
    private ClearEditText cet_search_word;
    private LinearLayout ll_header;
    private SwipyRefreshLayout srl;
    private RecyclerView rv;
    protected EmptyLayout mEmptyLayout;
    private SearchDishesPresenter mPresenter;
    private SearchDishesAdapter mAdapter;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * delayed search runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MSG_SEARCH://搜索请求
                    mPresenter.search();
                    break;
            }
        }
    };

    /**
     * The shop id is stored under "shop_id", the same key getShopId reads back; if the two keys
     * differ, getShopId returns null.
     */
    public static void launchActivity(Activity activity, String shopId) {
        Intent intent = new Intent(activity, SearchDishesActivity.class);
        intent.putExtra("shop_id", shopId);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_add_dishes_cost_card;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.add_dishes_cost_card, -1, null);
    }

    @Override
    protected void initViews() {
        cet_search_word = mFinder.find(R.id.cet_search_word);
        ll_header = mFinder.find(R.id.ll_header);
        srl = mFinder.find(R.id.srl);
        rv = mFinder.find(R.id.rv);
        ViewUtils.setRefreshLayout(this, 1, rv, srl, false);
        mAdapter = new SearchDishesAdapter(rv);
        rv.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    /**
     * The error button retries with whatever key is in the box at the moment it is tapped, because
     * the presenter reads it through getSearchKey.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, srl);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.dishes_search_result_empty));
        mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mEmptyLayout.setTopMargin(ResourceUtils.getDimensionPixelSize(R.dimen.inventory_search_emptylayout_marginTop));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.search();
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        cet_search_word.addTextChangedListener(this);
        mAdapter.setOnRvItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        srl.setOnRefreshListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new SearchDishesPresenter(this);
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
        // Both the bottom pull spinner and the loading overlay are cleared, since a load may have
        // been started by either one.
        srl.setRefreshing(false);
        showLoading(false);
    }

    @Override
    public void onLoadError(NetWorkError error) {
        srl.setRefreshing(false);
        showLoading(false);
        showError(error);
    }

    @Override
    public void renderData(List<CostCardDishes> dishesList, boolean isSearch) {
        // The adapter's list is replaced, and isSearch decides whether an empty result shows the
        // empty message or hides every placeholder.
        mAdapter.setDatas(dishesList);
        showEmpty(isSearch);
    }

    @Override
    public void addMoreDishesList(List<CostCardDishes> dishes) {
        // An appended page is always treated as a search result when the empty state is checked
        // again.
        mAdapter.addMoreDatas(dishes);
        showEmpty(true);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getSearchKey() {
        // The key is trimmed here, while afterTextChanged tests the untrimmed text, so a box
        // holding only spaces still waits 300 ms and then searches with an empty key.
        return cet_search_word.getText().toString().trim();
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        // Enabling or disabling the whole refresh layout is what allows or blocks the bottom pull
        // that loads more.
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable searchWord) {
        // Each edit cancels the pending search before scheduling a new one. For example, typing
        // "a" at 0 ms schedules a search for 300 ms, and typing "b" at 100 ms cancels it and
        // schedules one for 400 ms, so only one search runs. Clearing the box searches
        // immediately.
        mHandler.removeMessages(MSG_SEARCH);
        if (TextUtils.isEmpty(searchWord)) {
            mPresenter.search();
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 300L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the message keeps a delayed search from reaching the presenter after the screen
        // is destroyed.
        mHandler.removeMessages(MSG_SEARCH);
        super.onDestroy();
    }

    public void showError(NetWorkError error) {
        // With no rows on screen, the error replaces the list area and offers its retry button.
        // Otherwise a toast is shown so that the results already loaded stay visible.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.showError(error);
        } else {
            ToastUtils.showShort(this, error.getMsg());
        }
    }

    private void showEmpty(boolean isSearch) {
        // The not-searched state hides both the empty and error views, whatever the list holds.
        if (!isSearch) {//未搜索状态
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {//搜索状态
            if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
                mEmptyLayout.showEmpty();
            } else {
                mEmptyLayout.hideEmpty();
            }
        }
    }

    private void showLoading(boolean isShow) {
        if (mEmptyLayout != null) {
            if (isShow) {
                mEmptyLayout.showLoading();
            } else {
                mEmptyLayout.hideLoading();
            }
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {

    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        switch (childView.getId()) {
            case R.id.iv_set_cost_card://设置成本卡
                // A child click goes ahead only when the adapter returns an item for that
                // position; the dish and the shop id are passed to the editor.
                CostCardDishes dishes = mAdapter.getItem(position);
                if (dishes != null) {
                    AddEditDishesCostCardActivity.launchActivity(this, dishes, getShopId(), 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the bottom triggers loading more; a pull from the top does nothing.
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            mPresenter.loadMoreSearch();
        }
    }
}
