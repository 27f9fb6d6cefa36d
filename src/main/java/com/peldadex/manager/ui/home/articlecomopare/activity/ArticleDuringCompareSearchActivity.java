/*
 * Searches one shop's articles by keyword and shows the matches in a list that pages further with
 * a bottom pull. The shop id, shop name and filter id come from the Intent that startPage fills.
 * The presenter reads them, along with the trimmed keyword, through this view's getters. Typing is
 * debounced through mHandler, so the search runs once the text stops changing. Results arrive
 * through setArticleList or setMoreArticleList and failures through onLoadError. The keyboard is
 * raised on resume and hidden on pause.
 */
package com.peldadex.manager.ui.home.articlecomopare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.articleduringcompare.ArticleDuringCompareInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.articlecomopare.adapter.ArticleDuringCompareArticleListAdapter;
import com.peldadex.manager.ui.home.articlecomopare.iview.IArticleDuringCompareSearchView;
import com.peldadex.manager.ui.home.articlecomopare.presenter.ArticleDuringCompareSearchPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class ArticleDuringCompareSearchActivity extends HomePermissionCloseableBasePageActivity implements IArticleDuringCompareSearchView, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Message code for the delayed search. It is removed before each reschedule, so at most one
     * search is pending.
     */
    private static final int LOAD_SEARCH = 0x0001;
    private ClearEditText cet_search_word;
    private RecyclerView rv_article_list;
    private SwipyRefreshLayout srl_article_list;
    private ArticleDuringCompareArticleListAdapter mAdapter;
    private EmptyLayout mEmptyLayout;
    private ArticleDuringCompareSearchPresenter mPresenter;

    /**
     * filterId is stored under the key "tag"; getFilterId reads it back and falls back to 1 when
     * it is absent.
     */
    public static void startPage(Activity activity, String shopId, String shopName, int filterId) {
        Intent intent = new Intent(activity, ArticleDuringCompareSearchActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("tag", filterId);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_article_during_compare_search;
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
    protected void onResume() {
        super.onResume();
        // Requests the keyboard 300 ms after resuming, posted to the main looper so the view is
        // touched on the UI thread.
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
        AppUtils.hideSoftKeyboard(getCpxActivity());
    }

    @Override
    protected void initViews() {
        cet_search_word = mFinder.find(R.id.cet_search_word);
        srl_article_list = mFinder.find(R.id.srl_article_list);
        srl_article_list.setOnRefreshListener(this);

        rv_article_list = mFinder.find(R.id.rv_article_list);
        mAdapter = new ArticleDuringCompareArticleListAdapter(this, getFilterId());
        ViewUtils.setRefreshLayout(this, 1, rv_article_list, srl_article_list, false);
        rv_article_list.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        cet_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit first cancels any pending search. An emptied box then searches at
                // once, while non-empty text waits 300 ms. Typing "ab" quickly schedules a search
                // after "a", cancels it on "b" and schedules again, so one search runs 300 ms
                // after the last keystroke.
                mHandler.removeMessages(LOAD_SEARCH);
                if (TextUtils.isEmpty(s)) {
                    mPresenter.search();
                } else {
                    mHandler.sendEmptyMessageDelayed(LOAD_SEARCH, 300);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void process() {
        // No search starts here; the first search comes from the text watcher or the error retry
        // button.
        mPresenter = new ArticleDuringCompareSearchPresenter(this);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    @Override
    public void setArticleList(List<ArticleDuringCompareInfo> articleList) {
        // Replaces the list with a fresh result set, whereas setMoreArticleList below appends a
        // further page.
        srl_article_list.setRefreshing(false);
        mAdapter.setData(articleList);
        setEmpty();
    }

    @Override
    public void setMoreArticleList(List<ArticleDuringCompareInfo> articleList) {
        srl_article_list.setRefreshing(false);
        mAdapter.addData(articleList);
        setEmpty();
    }

    private void setEmpty() {
        // With an empty keyword the empty message is never shown, even with no items. The list is
        // hidden behind the "search empty" message only when a non-empty keyword matched nothing.
        if (TextUtils.isEmpty(getSearchWord())) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
            srl_article_list.setVisibility(View.VISIBLE);
        } else if (mAdapter != null && mAdapter.getItemCount() != 0) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
            srl_article_list.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.showEmpty();
            srl_article_list.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getFilterId() {
        return getIntent().getIntExtra("tag", 1);
    }

    @Override
    public String getSearchWord() {
        // Trimmed, so a box holding only spaces counts as empty in setEmpty, even though
        // afterTextChanged still schedules a delayed search for it.
        return cet_search_word.getText().toString().trim();
    }

    @Override
    public void onSearchStart() {
        showLoading(true);
    }

    @Override
    public void onSearchFinish() {
        showLoading(false);
    }

    @Override
    public void onLoadError(NetWorkError error) {
        // Stops any bottom-pull spinner and hides the list behind the error layout, whose button
        // reruns the search.
        srl_article_list.setRefreshing(false);
        mEmptyLayout.showError(error);
        srl_article_list.setVisibility(View.INVISIBLE);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, srl_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_empty));
        mEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        mEmptyLayout.setTopMargin(20);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.search();
            }
        });
    }

    /**
     * Built by the no-argument Handler constructor during field initialisation, so it is bound to
     * the looper of the thread that constructs the activity. Only LOAD_SEARCH triggers any work.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_SEARCH:
                    mPresenter.search();
                    break;
            }
        }
    };

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a bottom pull acts, by loading the next page; a top pull does nothing on this
        // screen.
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            mPresenter.loadMoreData();
        }
    }

    /**
     * Does nothing while mEmptyLayout has not been built yet.
     */
    private void showLoading(boolean show) {
        if (mEmptyLayout != null) {
            if (show) {
                mEmptyLayout.showLoading();
            } else {
                mEmptyLayout.hideLoading();
            }
        }
    }

}
