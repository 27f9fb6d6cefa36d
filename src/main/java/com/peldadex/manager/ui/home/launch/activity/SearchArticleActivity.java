/*
 * Searches articles as the user types and shows the matches in a list. Each edit of the search
 * field passes the trimmed text to SearchArticlePresenter, which reports back through
 * searchComplete. The results replace the adapter's data, and the empty layout is shown or hidden
 * from the new item count. getApproveType and getStoreId both read the launching intent. The text
 * watcher uses mPresenter, which only process() creates, so typing must not start before process()
 * has run.
 */
package com.peldadex.manager.ui.home.launch.activity;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.launch.adapter.SearchArticleResultAdapter;
import com.peldadex.manager.ui.home.launch.iview.ISearchArticleView;
import com.peldadex.manager.ui.home.launch.presenter.SearchArticlePresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.views.ClearEditText;
import com.peldadex.manager.views.EmptyLayout;

import java.util.List;

public class SearchArticleActivity extends BasePagerActivity implements ISearchArticleView {

    private SearchArticlePresenter mPresenter;
    private SearchArticleResultAdapter mAdapter;
    private EmptyLayout mEmptyLayout;

    private ClearEditText cet_search_word;
    private ListView lv_article_list;

    @Override
    public int setContentView() {
        return R.layout.activity_search_article;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Starts from the caigou title, which types 5 and 7 and any unlisted type keep; approve
        // type 6 ends with the huiku title and type 4 with lingyong.
        int title = R.string.select_article_title_caigou;
        switch (getApproveType()) {
            case 4:
                title = R.string.select_article_title_lingyong;
                break;
            case 5:
                title = R.string.select_article_title_caigou;
                break;
            case 6:
                title = R.string.select_article_title_huiku;
                break;
            case 7:
                title = R.string.select_article_title_caigou;
                break;
            default:
                break;
        }
        // The ok action runs the same path as the back key.
        setDefalutToolBar(title, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initViews() {
        cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
        lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
        // The adapter starts with no list; results arrive later through setDatas in
        // searchComplete.
        mAdapter = new SearchArticleResultAdapter(null);
        mAdapter.setApproveType(getApproveType());
        // Needs lv_article_list to be found first, because the empty layout is attached to that
        // list.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        lv_article_list.setAdapter(mAdapter);
        cet_search_word.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Leading and trailing spaces are dropped, so typing only spaces searches for an
                // empty word.
                String word = s.toString().trim();
                mPresenter.search(word);
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new SearchArticlePresenter(this);
    }

    @Override
    public int getApproveType() {
        // Falls back to 4 when the intent carries no approveType extra.
        return getIntent().getIntExtra("approveType", 4);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, lv_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_article_result_null));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void searchComplete(List<ArticleInfo> infos) {
        // Replaces the whole result list instead of appending to it, then refreshes the empty
        // state from it.
        mAdapter.setDatas(infos);
        setEmpty();
    }

    @Override
    public String getStoreId() {
        // Returns null when the launching intent has no store_id extra.
        return getIntent().getStringExtra("store_id");
    }

    private void setEmpty() {
        // Shows the empty message only when the adapter holds zero items; a search that returns
        // three articles hides both the empty view and the error view.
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
        // Page tracking starts here and ends in onPause, so the two calls must stay paired.
        StatisticUtils.onPageStart(this);
        StatisticUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
        StatisticUtils.onPause(this);
    }
}
