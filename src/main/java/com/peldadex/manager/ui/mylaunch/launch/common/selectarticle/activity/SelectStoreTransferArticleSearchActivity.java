/*
 * Searches a store's articles as the user types. Each text change sends the trimmed word to the
 * presenter, which answers through searchComplete with a list that replaces the adapter data and
 * switches the empty view on or off. Tapping a row passes its ArticleEntity to the presenter's
 * onClickItem; the toolbar's right button only goes back. The keyboard is raised 300 ms after each
 * resume, hidden on pause, and hidden when the user starts a touch scroll. The store id comes from
 * the "shop_id" extra and the approve type from "approveType".
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.SelectStoreTransferArticleSearchResultAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectStoreTransferArticleSearchView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.SelectStoreTransferArticleSearchPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * @Description: 搜索仓库商品
 */
public class SelectStoreTransferArticleSearchActivity extends BasePagerActivity implements
        ISelectStoreTransferArticleSearchView, AdapterView.OnItemClickListener {

    /**
     * Created in process(). The text watcher and item click call into it, so they depend on
     * process() having run before any input.
     */
    private SelectStoreTransferArticleSearchPresenter mPresenter;

    private ClearEditText cet_search_word;
    private ListView lv_article_list;

    /**
     * Starts with null data and is filled by searchComplete. getAdapter also exposes it to the
     * presenter.
     */
    private SelectStoreTransferArticleSearchResultAdapter mAdapter;
    private EmptyLayout mEmptyLayout;

    @Override
    public int setContentView() {
        return R.layout.activity_select_store_transfer_article_search;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        int title = R.string.select_direct_leave_store_article_title;
        setDefaultToolBar(title, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectStoreTransferArticleSearchActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void initViews() {
        cet_search_word = mFinder.find(R.id.cet_search_word);
        lv_article_list = mFinder.find(R.id.lv_article_list);

        mAdapter = new SelectStoreTransferArticleSearchResultAdapter(null);
        mAdapter.setApproveType(getApproveType());

        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        lv_article_list.setAdapter(mAdapter);
        lv_article_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only when a finger drag begins: it clears focus and hides the keyboard so
                // the list is not covered. Flings and idle states are ignored.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    View currentFocus = getCpxActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                        AppUtils.hideSoftKeyboard(getCpxActivity());
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        cet_search_word.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims the text, so " ab " and "ab" give the same search. Clearing the field
                // sends an empty word.
                String word = s.toString().trim();
                mPresenter.search(word);
            }
        });
        lv_article_list.setOnItemClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new SelectStoreTransferArticleSearchPresenter(this);
    }

    @Override
    public int getApproveType() {
        // Falls back to 4 when "approveType" is absent.
        return getIntent().getIntExtra("approveType", 4);
    }

    // 设置数据空布局
    protected void buildEmptyLayout() {
        // Wraps the list and aligns the empty message to the top centre. Its error button has an
        // empty handler, so tapping it does nothing.
        mEmptyLayout = new EmptyLayout(this, lv_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_article_result_null));
        mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void searchComplete(List<ArticleEntity> infos) {
        mAdapter.setDatas(infos);
        setEmpty();
    }

    @Override
    public String getStoreId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public SelectStoreTransferArticleSearchResultAdapter getAdapter() {
        return mAdapter;
    }

    private void setEmpty() {
        // Shows the empty message when the adapter holds zero rows after a search; otherwise hides
        // both the empty and the error views.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.getCount() <= 0) {
            mEmptyLayout.showEmpty();
        } else {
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
        // Posted to the main looper with a 300 ms delay, so the request runs after onResume has
        // returned instead of during it.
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
        // Hides the keyboard whenever the page loses the foreground, including when leaving it.
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is used directly as the adapter index.
        ArticleEntity info = mAdapter.getItem(position);
        mPresenter.onClickItem(info);
    }

}
