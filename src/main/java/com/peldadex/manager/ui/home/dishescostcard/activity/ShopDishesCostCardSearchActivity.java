/*
 * Searches one shop's dish cost cards by the typed word and lists the results, with
 * pull-to-refresh and paging. Text changes are debounced through searchHandler, which asks the
 * presenter to search. The presenter reads the word and shop id back through getSearchWord and
 * getShopId and answers through searchComplete or searchMoreComplete. Row taps and delete-button
 * taps go to the presenter, and an EventDeleteDishesCostCardSuccess removes the deleted dish from
 * the list. The soft keyboard opens on resume and closes on pause and when a row button is tapped.
 */
package com.peldadex.manager.ui.home.dishescostcard.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishes;
import com.peldadex.manager.external.eventbus.statistic.dishescostcard.EventDeleteDishesCostCardSuccess;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.dishescostcard.adapter.ShopDishesCostCardDishesListAdapter;
import com.peldadex.manager.ui.home.dishescostcard.iview.IShopDishesCostCardSearchView;
import com.peldadex.manager.ui.home.dishescostcard.presenter.ShopDishesCostCardSearchPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class ShopDishesCostCardSearchActivity extends HomePermissionCloseableBasePageActivity implements
    IShopDishesCostCardSearchView, CpxOnRvItemClickListener, CpxOnItemChildClickListener, SwipyRefreshLayout.OnRefreshListener {

    private ClearEditText                        cet_search_word;
    private LinearLayout layout_title;
    private RecyclerView rv_list;
    private SwipyRefreshLayout                   srl_list;
    private ShopDishesCostCardDishesListAdapter mAdapter;
    private EmptyLayout          mEmptyLayout;

    private ShopDishesCostCardSearchPresenter mPresenter;

    /**
     * Every message, whatever its what, runs a full search for the current word; afterTextChanged
     * posts these and onDestroy drops any still pending.
     */
    private Handler searchHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            mPresenter.search();
        }
    };

    @Override
    public int setContentView() {
        return R.layout.activity_shop_dishes_cost_card_search;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(getShopName(), null, null);
    }

    @Override
    protected void initViews() {
        cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
        layout_title = (LinearLayout) mFinder.find(R.id.layout_title);
        rv_list = (RecyclerView) mFinder.find(R.id.rv_list);
        srl_list = (SwipyRefreshLayout) mFinder.find(R.id.srl_list);

        mAdapter = new ShopDishesCostCardDishesListAdapter(rv_list);

        ViewUtils.setRefreshLayout(getCpxActivity(), 1, rv_list, srl_list, false);
        rv_list.setAdapter(mAdapter);

        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnRvItemClickListener(this);

        cet_search_word.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each edit cancels the pending search and schedules a new one 300 ms
                // later, so typing "beef" quickly sends a single search 300 ms after the last
                // letter.
                searchHandler.removeMessages(0);
                searchHandler.sendEmptyMessageDelayed(0, 300);
            }
        });

        srl_list.setOnRefreshListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new ShopDishesCostCardSearchPresenter(this);
    }

    protected void buildEmptyLayout() {
        // The empty view is attached to the refresh layout and pinned to the top with a margin of
        // 20.
        mEmptyLayout = new EmptyLayout(this, srl_list);
        mEmptyLayout.setEmptyMessage("没有搜索到菜品成本卡");
        mEmptyLayout.setTopMargin(20);
        mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 搜索加载完成
     * 
     * @param dishesList
     */
    @Override
    public void searchComplete(List<CostCardDishes> dishesList) {
        // A full search replaces the list and rechecks emptiness; pages appended in
        // searchMoreComplete leave the empty state as it is.
        mAdapter.setDatas(dishesList);
        setEmpty();
    }

    /**
     * 搜索更多
     * 
     * @param dishesList
     */
    @Override
    public void searchMoreComplete(List<CostCardDishes> dishesList) {
        mAdapter.addMoreDatas(dishesList);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getSearchWord() {
        // Surrounding spaces are trimmed, so "  beef " searches "beef".
        return cet_search_word.getText().toString().trim();
    }

    @Override
    public void setLoading(final boolean loading) {
        // The spinner change is posted to the main thread 100 ms later, so callers need not be on
        // the UI thread; the loading value is captured when the call is made.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                srl_list.setRefreshing(loading);
            }
        }, 100);
    }

    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    private void setEmpty() {
        // 没有数据信息
        if (mAdapter != null && mEmptyLayout != null && mAdapter.getItemCount() <= 0) {
            // With no rows, layout_title is hidden and the empty message shows; any row brings it
            // back and clears both the empty and error views.
            mEmptyLayout.showEmpty();
            layout_title.setVisibility(View.GONE);
        } else {
            layout_title.setVisibility(View.VISIBLE);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //强制打开键盘
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The keyboard opens 300 ms after resume rather than straight away.
                AppUtils.showSoftInput(cet_search_word);
            }
        }, 300);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //强制关闭键盘
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending debounced search before teardown so it cannot run on a destroyed screen.
        searchHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        CostCardDishes item = mAdapter.getItem(position);
        // A null item is ignored.
        if (item != null) {
            mPresenter.clickDishesCostCard(item);
        }
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        CostCardDishes item = mAdapter.getItem(position);

        //强制关闭键盘
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                AppUtils.hideSoftInput(cet_search_word);
            }
        });

        // The keyboard is hidden even when there is no item, but only a non-null item is passed on
        // for deletion.
        if (item != null) {
            mPresenter.clickDeleteDishesCostCard(item);
        }
    }

    /**
     * 删除单品成功的时候，通知刷新列表页面
     * 
     * @param event
     */
    public void onEventMainThread(EventDeleteDishesCostCardSuccess event){
        // Removes the row with the deleted dish id, so the list matches without a new search.
        mAdapter.deleteDishes(event.getDishesId());
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top reruns the full search; any other direction appends the next results
        // through searchMore.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.search();
        } else {
            mPresenter.searchMore();
        }
    }
}
