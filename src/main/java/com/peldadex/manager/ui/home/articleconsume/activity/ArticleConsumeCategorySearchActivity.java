/*
 * A category search screen. Typed text goes to ArticleConsumeCategorySearchPresenter, which reads
 * the shop id, account time and key back through the view interface. It answers with
 * renderCategories, setSortView and the load callbacks. Non-empty text waits 300 ms through a
 * Handler message before searching, while empty text searches at once. The two header labels ask
 * the presenter to sort by amount or by percent. The visibility of the header and the EmptyLayout
 * depends on whether a search ran and whether it returned rows.
 */
package com.peldadex.manager.ui.home.articleconsume.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.articleconsume.adapter.ArticleConsumeCategoryAdapter;
import com.peldadex.manager.ui.home.articleconsume.iview.IArticleConsumeCategorySearchView;
import com.peldadex.manager.ui.home.articleconsume.presenter.ArticleConsumeCategorySearchPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.List;

public class ArticleConsumeCategorySearchActivity extends BasePagerActivity implements IArticleConsumeCategorySearchView,
        TextWatcher {

    private ClearEditText cet_search_word;
    private LinearLayout ll_header;
    private TextView tv_consume_amount_sort;
    private TextView tv_consume_percent_sort;
    protected EmptyLayout mEmptyLayout;
    private SwipyRefreshLayout srl;
    private RecyclerView rv;
    private ArticleConsumeCategoryAdapter mAdapter;

    public static final int MSG_SEARCH = 1;

    private ArticleConsumeCategorySearchPresenter mPresenter;

    /**
     * shop_id is always added, but account_time only when non-null, so getAccountTime can return
     * null.
     */
    public static void startPage(Activity activity, String shopId, AccountTime accountTime) {
        Intent intent = new Intent(activity, ArticleConsumeCategorySearchActivity.class);
        intent.putExtra("shop_id", shopId);
        if (accountTime != null) {
            intent.putExtra("account_time", accountTime);
        }
        AppUtils.startActivity(activity, intent);
    }

    /**
     * Bound to the main looper. Its pending search message is removed on each keystroke and in
     * onDestroy.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEARCH:
                    // The presenter reads the key through getSearchKey when the message fires, so
                    // the latest text is used.
                    mPresenter.search();
                    break;
            }
        }
    };

    @Override
    public int setContentView() {
        return R.layout.activity_article_consume_category_search;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.category_search, -1, null);
    }

    @Override
    protected void initViews() {
        cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
        ll_header = (LinearLayout) mFinder.find(R.id.ll_header);
        tv_consume_amount_sort = (TextView) mFinder.find(R.id.tv_consume_amount_sort);
        tv_consume_percent_sort = (TextView) mFinder.find(R.id.tv_consume_percent_sort);
        srl = (SwipyRefreshLayout) mFinder.find(R.id.srl);
        rv = (RecyclerView) mFinder.find(R.id.rv);

        ViewUtils.setRefreshLayout(this, 1, rv, srl, false);
        mAdapter = new ArticleConsumeCategoryAdapter(rv);
        rv.setAdapter(mAdapter);

        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        cet_search_word.addTextChangedListener(this);
        tv_consume_amount_sort.setOnClickListener(this);
        tv_consume_percent_sort.setOnClickListener(this);
    }

    /**
     * The error view's button retries the same search.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, srl);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.category_search_result_empty));
        mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mEmptyLayout.setTopMargin(ResourceUtils.getDimensionPixelSize(R.dimen.inventory_search_emptylayout_marginTop));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.search();
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new ArticleConsumeCategorySearchPresenter(this);
    }

    @Override
    public void renderCategories(List<ArticleConsumeCategory> categories, boolean isSearch) {
        mAdapter.setDatas(categories);
        showEmpty(isSearch);
    }

    @Override
    public void setSortView(int amountSort, int percentSort) {
        // Each label gets the icon that StringUtils.getSortTypeIconResId returns for its sort
        // state, so both icons are refreshed together.
        ResourceUtils.setCompoundDrawables(tv_consume_amount_sort, -1, -1,
                StringUtils.getSortTypeIconResId(amountSort), -1);

        ResourceUtils.setCompoundDrawables(tv_consume_percent_sort, -1, -1,
                StringUtils.getSortTypeIconResId(percentSort), -1);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getSearchKey() {
        // Leading and trailing spaces are removed, so a key of only spaces becomes empty.
        return cet_search_word.getText().toString().trim();
    }

    @Override
    public AccountTime getAccountTime() {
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
        // The header is hidden while an error shows, and any empty message is removed first so the
        // two views do not overlap.
        ViewUtils.hideView(ll_header);

        if (mEmptyLayout != null) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.showError(error);
        }
    }

    private void showEmpty(boolean isSearch) {
        // Three cases. With no search, the header, empty and error views are all hidden. A search
        // with an empty adapter shows the empty message. Any other result shows the header above
        // the rows.
        if (!isSearch) {
            ViewUtils.hideView(ll_header);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            ViewUtils.hideView(ll_header);
            mEmptyLayout.showEmpty();
        } else {
            ViewUtils.showView(ll_header);
            mEmptyLayout.hideEmpty();
        }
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

    @Override
    public void onClick(View v) {
        // Calls super first so the base activity still handles its own views before the sort
        // labels are checked.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_consume_amount_sort:
                mPresenter.amountSort();
                break;

            case R.id.tv_consume_percent_sort:
                mPresenter.percentSort();
                break;

            default:
                break;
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
        // Each edit cancels the pending search. Typing "a" at 0 ms and "b" at 100 ms gives a
        // single search at 400 ms.
        mHandler.removeMessages(MSG_SEARCH);

        // Empty text, such as after pressing clear, searches immediately with no delay.
        if (TextUtils.isEmpty(s)) {
            mPresenter.search();
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 300);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        // Drops any queued search so the presenter is not called after the activity is destroyed.
        mHandler.removeMessages(MSG_SEARCH);
        super.onDestroy();
    }
}
