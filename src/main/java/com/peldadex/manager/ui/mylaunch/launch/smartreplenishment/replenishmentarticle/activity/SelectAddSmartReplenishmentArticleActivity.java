/*
 * Lets the user search one shop's articles, pick one, and return it to the calling page as a JSON
 * string result. Typing is debounced through mHandler. Each edit cancels the pending MSG_SEARCH
 * and posts it again 500 ms later, so the presenter searches only once typing pauses. Clearing the
 * box empties the list at once. The presenter is built in process with this activity as its view,
 * reads the key and shop id through the view methods, and answers through onSearchResult and
 * onSearchMoreResult. A bottom pull asks for the next page, and tapping a row sets the result and
 * closes the page.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.activity;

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
import android.view.View;
import android.view.ViewParent;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.myapprove.details.relatearticle.EventCreateRelateArticleNoPermission;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.adapter.SelectAddSmartReplenishmentArticleAdapter;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.iview.ISelectAddSmartReplenishmentArticleView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.presenter.SelectAddSmartReplenishArticlePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * 选择新增智能补货物料
 */
public class SelectAddSmartReplenishmentArticleActivity extends BasePagerActivity implements
        ISelectAddSmartReplenishmentArticleView, CpxOnRvItemClickListener {
    /**
     * One message code is used both to post and to cancel the delayed search, so at most one
     * search is waiting at any time.
     */
    private static final int MSG_SEARCH = 1;
    /**
     * Quiet period in milliseconds after the last edit before a search runs.
     */
    private static final long SEARCH_DELAY = 500;
    private SelectAddSmartReplenishArticlePresenter mPresenter;
    private SwipyRefreshLayout srl_article_list;
    private RecyclerView rv_article_list;
    private ClearEditText cet_search_word;
    private SelectAddSmartReplenishmentArticleAdapter mAdapter;
    private EmptyLayout mEmptyLayout;
    /**
     * A MSG_SEARCH first shows the loading view and then asks the presenter to search.
     * onSearchResult hides the loading view again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEARCH:
                    setLoading(true);
                    mPresenter.search();
                    break;
            }
        }
    };

    /**
     * Opens the picker for a result, and the caller gets the chosen article back under
     * requestCode. Only shop_id is added, so the tag extra copied in onSelectArticle is null when
     * the page is opened this way.
     */
    public static void startPage(Activity activity, String shopId, int requestCode) {
        Intent intent = new Intent(activity, SelectAddSmartReplenishmentArticleActivity.class);
        intent.putExtra("shop_id", shopId);
        AppUtils.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar("搜索物料", null, null);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_select_add_smart_replenishment_article;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is requested 300 ms after resume instead of at once, so the request runs
        // after the window has come back to the front.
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
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        // Drops a queued search so it cannot reach the presenter or views after the activity is
        // destroyed.
        mHandler.removeMessages(MSG_SEARCH);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
        srl_article_list = (SwipyRefreshLayout) mFinder.find(R.id.srl_article_list);
        rv_article_list = (RecyclerView) mFinder.find(R.id.rv_article_list);
        srl_article_list.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
        // The adapter is created here but attached to the list in setViewListener.
        mAdapter = new SelectAddSmartReplenishmentArticleAdapter(rv_article_list);
        ViewUtils.setLayoutManager(this, RecyclerView.VERTICAL, rv_article_list, false);
        // The empty layout wraps srl_article_list, so that view must already be found.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        rv_article_list.setAdapter(mAdapter);
        mAdapter.setOnRvItemClickListener(this);
        cet_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Always cancel first. Example: "a" schedules a search for 500 ms later, and "b"
                // typed 100 ms after it cancels that search and schedules a new one, so only one
                // search runs, 500 ms after "b".
                mHandler.removeMessages(MSG_SEARCH);
                if (TextUtils.isEmpty(editable)) {
                    // Empty text skips the search and clears the list, which also shows the empty
                    // message.
                    onSearchResult(null);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_SEARCH, SEARCH_DELAY);
                }
            }
        });

        srl_article_list.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull from the bottom loads more. A top pull does nothing here, and
                // onSearchMoreResult stops the spinner.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    mPresenter.searchMore();
                }
            }
        });
    }

    @Override
    protected void process() {
        // The presenter gets this activity as its view and reports back through the interface
        // methods below.
        mPresenter = new SelectAddSmartReplenishArticlePresenter(this);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public String getSearchKey() {
        // The text is trimmed, so "  ab " searches "ab". Whitespace-only text is not empty to
        // afterTextChanged, so it still schedules a search, but with an empty key.
        return cet_search_word.getText().toString().trim();
    }

    @Override
    public void onSearchResult(List<SmartReplenishmentArticle> articleList) {
        // Replaces the whole list and clears loading before choosing a state. A null or zero-size
        // list shows the empty message, and any other list hides both the empty and error views.
        mAdapter.setDatas(articleList);
        setLoading(false);
        if (articleList == null || articleList.size() == 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public void onSearchMoreResult(List<SmartReplenishmentArticle> articleList) {
        // Appends the next page. The spinner is stopped through a runnable posted to the main
        // looper, so this also works when called from another thread.
        mAdapter.addMoreDatas(articleList);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                srl_article_list.setRefreshing(false);
            }
        });
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    /**
     * The empty layout covers the swipe layout for the empty and loading states, with a fixed "no
     * article found" message.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(SelectAddSmartReplenishmentArticleActivity.this,
                srl_article_list);
        mEmptyLayout.setEmptyMessage("没有搜索到任何物料");
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // The tapped position is used directly as the adapter index. A null item is ignored by
        // onSelectArticle.
        SmartReplenishmentArticle item = mAdapter.getItem(position);
        onSelectArticle(item);
    }

    /**
     * Does nothing until buildEmptyLayout has run.
     */
    private void setLoading(boolean isShow) {
        if (mEmptyLayout != null) {
            if (isShow) {
                mEmptyLayout.showLoading();
            } else {
                mEmptyLayout.hideLoading();
            }
        }
    }

    private void onSelectArticle(SmartReplenishmentArticle articleInfo) {
        if (articleInfo != null) {
            Intent intent = new Intent();
            // The article is serialized with fastjson, so the receiver must parse the string back.
            // The incoming tag extra is passed through unchanged.
            intent.putExtra("article", JSONObject.toJSONString(articleInfo));
            intent.putExtra("tag", getIntent().getStringExtra("tag"));
            // -1 is Activity.RESULT_OK. onBackPressed then finishes the page, which delivers the
            // result.
            setResult(-1, intent);
            onBackPressed();
        }
    }

    /**
     * Event-bus handler run on the main thread that switches the toolbar title to the
     * related-article string.
     */
    public void onEventMainThread(EventCreateRelateArticleNoPermission event) {
        setDefaultToolBar(R.string.select_relate_article_title, -1, null);
    }
}
