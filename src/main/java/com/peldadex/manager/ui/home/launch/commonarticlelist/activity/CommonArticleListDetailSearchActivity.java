/*
 * Searches the articles of a common template as the user types and shows the matches in a list for
 * the approval type taken from the launching intent. Each edit of the search box is trimmed and
 * sent to CommonArticleListDetailSearchPresenter, which calls searchComplete with the results; the
 * adapter is then refilled and the empty overlay updated. The adapter is given the approval type
 * so each row shows and acts for that type. The toolbar title also follows the approval type, and
 * its right button simply goes back.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.activity;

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
import com.peldadex.manager.ui.home.launch.commonarticlelist.presenter.CommonArticleListDetailSearchPresenter;
import com.peldadex.manager.ui.home.launch.iview.ISearchArticleView;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.views.ClearEditText;
import com.peldadex.manager.views.EmptyLayout;

import java.util.List;

public class CommonArticleListDetailSearchActivity extends BasePagerActivity implements ISearchArticleView {
    private EmptyLayout mEmptyLayout;
    private CommonArticleListDetailSearchPresenter mPresenter;
    private SearchArticleResultAdapter mAdapter;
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
		// Starts from the purchase title so an unlisted approval type still gets a title; types 5
		// and 7 share it.
		int approveText = R.string.select_article_title_caigou;
		switch (getApproveType()) {
			case 4:
				//去领用
				approveText = R.string.select_article_title_lingyong;
				break;
			case 5:
				//去采购
				approveText = R.string.select_article_title_caigou;
				break;
			case 6:
				//去回库
				approveText = R.string.select_article_title_huiku;
				break;
			case 7:
				//去采购
				approveText = R.string.select_article_title_caigou;
				break;
			default:
				break;
		}
		// The right button only closes the page; selections made here are kept by whatever the
		// adapter changes, not by this click.
		setDefalutToolBar(approveText, R.string.ok, new View.OnClickListener() {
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
        // Created with null data; rows arrive only through setDatas in searchComplete.
        mAdapter = new SearchArticleResultAdapter(null);
		// Must be set before any search result is shown, since the adapter renders rows per
		// approval type.
		mAdapter.setApproveType(getApproveType());
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        lv_article_list.setAdapter(mAdapter);
        cet_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including clearing the box, runs a search with the trimmed text,
                // so "  ab " is searched as "ab" and an empty box sends "".
                String word = s.toString().trim();
                mPresenter.search(word);
            }
        });
    }


    @Override
    protected void process() {
        mPresenter = new CommonArticleListDetailSearchPresenter(this);
    }

    @Override
    public int getApproveType() {
        // Defaults to 4 when the intent carries no approveType, matching the other pages in this
        // flow.
        return getIntent().getIntExtra("approveType", 4);

    }

    protected void buildEmptyLayout() {
        // The overlay covers the result list; its message is the no-results text.
        mEmptyLayout = new EmptyLayout(this, lv_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_article_result_null));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void searchComplete(List<ArticleInfo> datas) {
        // Data is set before setEmpty because the empty check reads the adapter's row count.
        mAdapter.setDatas(datas);
        setEmpty();
    }

    @Override
    public String getStoreId() {
        return getIntent().getStringExtra("store_id");
    }

    private void setEmpty() {
        // Any result rows hide both overlays; an empty result shows the empty message.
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
}
