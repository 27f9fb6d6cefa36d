/*
 * Searches one store's purchase-price articles as the user types and lists the matches. Each text
 * change sends the trimmed query to SearchArticlePurchasePricePresenter, which answers through
 * searchComplete. That method refills the adapter and shows the empty message when nothing
 * matched. Tapping a result hands that item to the presenter. The base activity is expected to run
 * initViews, setViewListener and process in that order, so the adapter and empty layout exist
 * before the list is bound.
 */
package com.peldadex.manager.ui.home.price.activity;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.ArticlePurchasePriceInfo;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.price.adapter.SearchArticlePurchasePriceResultAdapter;
import com.peldadex.manager.ui.home.price.iview.ISearchArticlePurchasePriceView;
import com.peldadex.manager.ui.home.price.presenter.SearchArticlePurchasePricePresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.views.ClearEditText;
import com.peldadex.manager.views.EmptyLayout;

import java.util.List;

public class SearchArticlePurchasePriceActivity extends BasePagerActivity implements ISearchArticlePurchasePriceView,
        AdapterView.OnItemClickListener {

    private ClearEditText cet_search_word;
    private ListView lv_article_list;

    private EmptyLayout mEmptyLayout;

    private SearchArticlePurchasePricePresenter mPresenter;
    private SearchArticlePurchasePriceResultAdapter mAdapter;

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
        setDefalutToolBar(R.string.article_purchase_price_list_title, -1, null);
    }

    @Override
    protected void initViews() {
        cet_search_word = mFinder.find(R.id.cet_search_word);
        lv_article_list = mFinder.find(R.id.lv_article_list);
        // Starts with no data, so the list stays empty until the first searchComplete.
        mAdapter = new SearchArticlePurchasePriceResultAdapter(null);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        lv_article_list.setAdapter(mAdapter);
        // afterTextChanged calls the presenter, which only exists once process has run, so text
        // must not change before then.
        cet_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed before searching, so "  rice " searches for "rice" and an input of only
                // spaces is sent as an empty string.
                String word = s.toString().trim();
                mPresenter.search(word);

            }
        });
        lv_article_list.setOnItemClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new SearchArticlePurchasePricePresenter(this);
    }

    protected void buildEmptyLayout() {
        // Built over the list view, so the empty message takes the list's place.
        mEmptyLayout = new EmptyLayout(this, lv_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_article_result_null));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void searchComplete(List<ArticlePurchasePriceInfo> infos) {
        // The data is replaced first, because setEmpty reads the adapter's count.
        mAdapter.setDatas(infos);
        setEmpty();

    }

    @Override
    public String getStoreId() {
        return getIntent().getStringExtra("store_id");
    }

    /***
     * 如果结果列表为空,显示空状态页面
     */
    private void setEmpty() {
        // Zero results shows the empty message. One or more results hides both the empty and the
        // error states.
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
        StatisticUtils.onPageStart(this);
        StatisticUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
        StatisticUtils.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.destory();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current data, so the item passed on comes from the latest
        // search result.
        mPresenter.clickArticle(mAdapter.getItem(position));
    }

}
