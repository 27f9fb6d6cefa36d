/*
 * Searches consumption data for one shop and shows it in a scrollable panel. The shop id and an
 * optional accounting time come from the extras that startPage sets. The presenter reads them
 * through getShopId, getAccountTime and getSearchKey. Each edit of the search box cancels any
 * pending search and schedules a new one on mHandler after 300 ms, while an empty box searches at
 * once. Results come back through renderArticleList, and the load callbacks switch the EmptyLayout
 * between loading, empty and error. onDestroy cancels any pending search and clears the search
 * results held by ArticleConsumeManager.
 */
package com.peldadex.manager.ui.home.articleconsume.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeArticle;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeColumn;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.articleconsume.ArticleConsumeManager;
import com.peldadex.manager.ui.home.articleconsume.adapter.ArticleConsumePanelAdapterV1;
import com.peldadex.manager.ui.home.articleconsume.iview.IArticleConsumeSearchView;
import com.peldadex.manager.ui.home.articleconsume.presenter.ArticleConsumeSearchPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.scrollpanel.ScrollablePanel;

import java.util.List;

/**
 * 耗用统计搜索界面
 */

public class ArticleConsumeSearchActivity extends BasePagerActivity implements IArticleConsumeSearchView, TextWatcher {
    /**
     * Message code for a delayed search. Only one is ever pending, because each edit removes the
     * previous one.
     */
    public static final int MSG_SEARCH = 1;

    private ArticleConsumeSearchPresenter mPresenter;
    private ScrollablePanel scrollable_panel;
    private ClearEditText cet_search_word;
    // 空页面布局
    protected EmptyLayout mEmptyLayout;
    // 耗用统计列表适配器
    private ArticleConsumePanelAdapterV1 panelAdapter;

    public static void startPage(Activity activity, String shopId, AccountTime accountTime) {
        Intent intent = new Intent(activity, ArticleConsumeSearchActivity.class);
        // Read back by getShopId.
        intent.putExtra("shop_id", shopId);
        // The account_time extra is put only when it is non-null, so getAccountTime returns null
        // in that case.
        if (accountTime != null)
            intent.putExtra("account_time", accountTime);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_article_consume_search;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.purchase_standard_establish_search_title, -1, null);
    }

    @Override
    protected void initViews() {
        cet_search_word = mFinder.find(R.id.cet_search_word);
        scrollable_panel = mFinder.find(R.id.scrollable_panel);
        scrollable_panel.setDirection(null);

        // 初始化空时布局
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        cet_search_word.addTextChangedListener(this);
    }

    @Override
    protected void process() {
        // Only the presenter is created here. Searches start from afterTextChanged or the error
        // button.
        mPresenter = new ArticleConsumeSearchPresenter(this);
    }

    /**
     * 初始化空时布局
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, scrollable_panel);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_standard_establish_search_result_empty));
        // The empty message sits at the top centre, below a margin, instead of filling the panel
        // area.
        mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mEmptyLayout.setTopMargin(ResourceUtils.getDimensionPixelSize(R.dimen.inventory_search_emptylayout_marginTop));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying after an error repeats the search with the current text in the box.
                mPresenter.search();
            }
        });
    }

    @Override
    public void renderArticleList(List<ArticleConsumeArticle> childList, List<ArticleConsumeColumn> columns, boolean isSearch) {
        // The adapter is built and attached on the first render only. Later renders reuse it and
        // refresh the panel.
        if (panelAdapter == null) { // panel为空
            panelAdapter = new ArticleConsumePanelAdapterV1(this);
            panelAdapter.setDatas(childList, columns);
            scrollable_panel.setPanelAdapter(panelAdapter);
        } else {
            panelAdapter.setDatas(childList, columns);
            scrollable_panel.notifyDataSetChanged();
        }
        // The panel is shown again because showError hides it.
        scrollable_panel.setVisibility(View.VISIBLE);
        // The empty view shows only when isSearch is true and childList is empty. When isSearch is
        // false, an empty list still hides both views and leaves only the panel.
        if (isSearch) {
            if (!CommonUtils.isEmpty(childList)) {
                mEmptyLayout.hideEmpty();
                mEmptyLayout.hideError();
            } else {
                mEmptyLayout.hideError();
                mEmptyLayout.showEmpty();
            }
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getSearchKey() {
        // Trimmed, so a key of only spaces reaches the presenter as an empty string.
        return cet_search_word.getText().toString().trim();
    }

    @Override
    public AccountTime getAccountTime() {
        // Returns null when startPage was given no account time.
        return (AccountTime) getIntent().getSerializableExtra("account_time");
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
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
        showLoading(false);
    }

    @Override
    public void onLoadError(NetWorkError error) {
        showLoading(false);
        showError(error);
    }

    public void showError(NetWorkError error) {
        // Hiding the panel lets the error view take its place; renderArticleList shows the panel
        // again.
        scrollable_panel.setVisibility(View.GONE);
        if (mEmptyLayout != null) {
            mEmptyLayout.hideEmpty();
            // The empty view is hidden first so it is not shown together with the error view.
            mEmptyLayout.showError(error);
        }
    }

    /**
     * 加载时显示loading，加载结束隐藏loading
     */
    private void showLoading(boolean isLoad) {
        if (mEmptyLayout != null) {
            if (isLoad) {
                mEmptyLayout.showLoading();
            } else
                mEmptyLayout.hideLoading();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Debounces input. If "abc" is typed quickly, the messages from "a" and "ab" are removed,
        // and one search runs 300 ms after "c".
        mHandler.removeMessages(MSG_SEARCH);
        if (TextUtils.isEmpty(s)) {
            // Clearing the box searches immediately, with no delay.
            mPresenter.search();
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 300);
        }
    }

    /**
     * Created along with the activity, so handleMessage runs on that thread's looper, normally the
     * main thread.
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

    @Override
    protected void onPause() {
        super.onPause();
        //隐藏键盘
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending message so no search runs on a destroyed screen.
        mHandler.removeMessages(MSG_SEARCH);
        super.onDestroy();
        //清空搜索列表数据
        ArticleConsumeManager.getInstance().clearSearchArticleList();
    }
}
