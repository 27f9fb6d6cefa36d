/*
 * Searches articles to compare stock across several shops, showing the hits in a paged,
 * pull-to-refresh recycler list. Each edit of the search box restarts a 300 ms wait on
 * searchHandler, and when the wait ends the spinner is shown and the presenter is asked to search.
 * The presenter reads the query back through getSearchWord and answers through searchComplete,
 * which replaces the list, or searchMoreComplete, which appends to it. Pulling from the top
 * searches again, while pulling the other way loads more. When a search returns nothing, the empty
 * layout takes the list's place.
 */
package com.peldadex.manager.ui.home.stockview.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.stockview.MultipleShopStockCompareArticleInfo;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.stockview.adapter.MultipleShopStockCompareArticleAdapter;
import com.peldadex.manager.ui.home.stockview.iview.IMultipleShopStockCompareSearchView;
import com.peldadex.manager.ui.home.stockview.presenter.MultipleShopStockCompareSearchPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class MultipleShopStockCompareSearchActivity extends HomePermissionCloseableBasePageActivity implements
        IMultipleShopStockCompareSearchView, SwipyRefreshLayout.OnRefreshListener {

    private ClearEditText cet_search_word;
    private SwipyRefreshLayout srl_article_list;
    private RecyclerView rv_article_list;

    private MultipleShopStockCompareSearchPresenter mPresenter;
    private MultipleShopStockCompareArticleAdapter mAdapter;
    private EmptyLayout mEmptyLayout;

    @Override
    public int setContentView() {
        return R.layout.activity_multiple_shop_stock_compare_search_article;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar("多店库存对比", null, null);
    }

    @Override
    protected void initViews() {
        cet_search_word = mFinder.find(R.id.cet_search_word);
        srl_article_list = mFinder.find(R.id.srl_article_list);
        rv_article_list = mFinder.find(R.id.rv_article_list);
        // Sets up the swipe layout around the recycler list before the adapter is attached.
        ViewUtils.setRefreshLayout(getCpxActivity(), 1, rv_article_list,
                srl_article_list, false);
        mAdapter = new MultipleShopStockCompareArticleAdapter(getCpxActivity());
        rv_article_list.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        srl_article_list.setOnRefreshListener(this);
        cet_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dropping any pending message 0 before posting a new one restarts the 300 ms
                // window. Typing three characters 100 ms apart therefore gives one search, 300 ms
                // after the last one.
                searchHandler.removeMessages(0);
                searchHandler.sendEmptyMessageDelayed(0, 300);
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new MultipleShopStockCompareSearchPresenter(this);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, srl_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_article_result_null)); // 无搜索结果
        mEmptyLayout.setTopMargin(20);
        mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Built with no Looper argument, so it binds to the thread that constructs the activity and
     * handleMessage runs there.
     */
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The spinner is turned on by hand here because a typed search, unlike a pull, does
            // not start the refresh animation itself.
            setLoading(true);
            mPresenter.search();
        }
    };

    @Override
    public void searchComplete(List<MultipleShopStockCompareArticleInfo> intelligentOrderInfos) {
        // Replaces the rows and then recomputes the empty state. Only this full-result path does
        // that; appended pages leave the empty state alone.
        mAdapter.setDatas(intelligentOrderInfos);
        setEmpty();
    }

    @Override
    public void searchMoreComplete(List<MultipleShopStockCompareArticleInfo> intelligentOrderInfos) {
        mAdapter.addDatas(intelligentOrderInfos);
    }

    @Override
    public String getSearchWord() {
        // Trimmed, so a box holding only spaces gives the presenter an empty word.
        return cet_search_word.getText().toString().trim();
    }

    @Override
    public void setLoading(final boolean loading) {
        // Posts to the main looper after 100 ms, so it may be called from any thread. Two calls
        // made in a row run in the same order because they share the same delay.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                srl_article_list.setRefreshing(loading);
            }
        }, 100);
    }

    private void setEmpty() {
        // Zero rows hides the refresh layout with INVISIBLE, which keeps its space, and shows the
        // empty message. Any other count restores the list and clears both the empty and error
        // states.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.getDataCount() <= 0) {
            mEmptyLayout.showEmpty();
            srl_article_list.setVisibility(View.INVISIBLE);
        }
        else {
            srl_article_list.setVisibility(View.VISIBLE);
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
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showSoftInput(cet_search_word);
            }
        }, 300);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the soft keyboard whenever the page leaves the foreground; onResume reopens it
        // 300 ms after returning.
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP is the pull-down gesture and runs a fresh search answered by searchComplete. Any
        // other direction asks for the next page, which arrives through searchMoreComplete.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.search();
        }
        else {
            mPresenter.searchMore();
        }
    }

}
