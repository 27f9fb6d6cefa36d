/*
 * Searches a store's articles as the user types and lists the matches. Each text change sends the
 * trimmed word to the presenter, which calls searchComplete with the results. searchComplete swaps
 * the adapter's data and switches the empty view on or off. A tap on a result passes that article
 * to the presenter. The toolbar's OK button only goes back.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.activity;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.launch.commonarticlelist.adapter.CommonArticleListSearchResultAdapter;
import com.peldadex.manager.ui.home.launch.commonarticlelist.iview.ICommonArticleSearchView;
import com.peldadex.manager.ui.home.launch.commonarticlelist.presenter.CommonArticleListSearchPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.views.ClearEditText;
import com.peldadex.manager.views.EmptyLayout;

import java.util.List;

public class CommonArticleListSearchActivity extends BasePagerActivity implements ICommonArticleSearchView,
        AdapterView.OnItemClickListener {
    private ClearEditText cet_search_word;
    private ListView lv_article_list;
    private EmptyLayout mEmptyLayout;

    private CommonArticleListSearchResultAdapter mAdapter;
    private CommonArticleListSearchPresenter mPresenter;

    public int setContentView() {
        return R.layout.activity_common_article_list_search;
    }

    public boolean addBottomBar() {
        return false;
    }

    /**
     * The OK action does the same as the back key and saves nothing itself.
     */
    protected void initToolBar() {
        super.initToolBar();
        setDefalutToolBar(R.string.common_article_list_edit_title, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The adapter starts with no data and gets the approve type from the intent; it is attached to
     * the list later in setViewListener.
     */
    protected void initViews() {
        cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
        lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
        mAdapter = new CommonArticleListSearchResultAdapter(null);
        mAdapter.setApproveType(getApproveType());
        buildEmptyLayout();
    }

    protected void setViewListener() {
        lv_article_list.setAdapter(mAdapter);
        cet_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Fires on every edit, including when the field is cleared, so each keystroke starts a
            // new search; it relies on process() having already created mPresenter.
            @Override
            public void afterTextChanged(Editable s) {
                String word = s.toString().trim();
                mPresenter.search(word);
            }
        });
        lv_article_list.setOnItemClickListener(this);
    }

    protected void process() {
        mPresenter = new CommonArticleListSearchPresenter(this);
    }

    /**
     * Falls back to 4 when the intent has no "approveType" extra.
     */
    @Override
    public int getApproveType() {
        return getIntent().getIntExtra("approveType", 4);
    }

    /**
     * Wraps the list view so the empty message replaces the results area; the error button has an
     * empty handler, so there is no retry here.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, lv_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_article_result_null));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Replaces all of the adapter's rows with this result set and then rechecks the empty state
     * against the new row count.
     */
    @Override
    public void searchComplete(List<ArticleInfo> infos) {
        mAdapter.setDatas(infos);
        setEmpty();
    }

    @Override
    public String getStoreId() {
        return getIntent().getStringExtra("store_id");
    }

    @Override
    public String getCommonListId() {
        return getIntent().getStringExtra("commonListId");
    }

    @Override
    public CommonArticleListSearchResultAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The empty message shows only when the adapter has zero rows, so a search with no matches
     * displays search_article_result_null.
     */
    private void setEmpty() {
        if (mAdapter == null || mEmptyLayout == null || mAdapter.getCount() > 0) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            mEmptyLayout.showEmpty();
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticUtils.onPageStart(this);
        StatisticUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
        StatisticUtils.onPause(this);
    }

    /**
     * Looks up the article by its list position in the adapter and lets the presenter decide what
     * a tap does.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleInfo info = mAdapter.getItem(position);
        mPresenter.onClickItem(info);
    }
}
