/*
 * Shows one article category's purchase prices for a store, loading them only once, when the
 * fragment first becomes visible. The factory stores the category and store ids as arguments;
 * initPreProperty reads them back, initView creates an empty adapter and the empty-state layout,
 * and setViewListener wires the alphabet bar to that adapter and list, so it needs initView to
 * have run first. Loading starts in process() if the page is already visible, or later in
 * setUserVisibleHint, and stops repeating once loadComplete sets isLoadedInfo. A tapped row is
 * passed to the presenter.
 */
package com.peldadex.manager.ui.home.price.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.ArticlePurchasePriceInfo;
import com.peldadex.manager.external.contacts.view.QuickAlphabeticBar;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.price.adapter.ArticlePurchasePriceListAdapter;
import com.peldadex.manager.ui.home.price.iview.IArticlePurchasePriceListFragmentView;
import com.peldadex.manager.ui.home.price.presenter.ArticlePurchasePriceListFragmentPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.views.EmptyLayout;

import java.util.List;

public class ArticlePurchasePriceListFragment extends BaseFragment implements QuickAlphabeticBar.OnQuickAlphabeticBarListener, IArticlePurchasePriceListFragmentView, AdapterView.OnItemClickListener {
    private ListView lv_article_list;
    private QuickAlphabeticBar quick_alphabetic_bar;
    private TextView select_char_text_view;

    private ArticlePurchasePriceListAdapter mAdapter;

    private ArticlePurchasePriceListFragmentPresenter mPresenter;

    private EmptyLayout mEmptyLayout;

    /**
     * Filled from the arguments bundle and handed to the presenter through getArticleTypeId and
     * getStoreId.
     */
    private String articleTypeId;
    private String storeId;

    /**
     * Set by loadComplete even for a null or empty result, so the cache load is not repeated on
     * later visibility changes.
     */
    private boolean isLoadedInfo = false;

    public static ArticlePurchasePriceListFragment newInstance(String articleTypeId, String storeId) {
        ArticlePurchasePriceListFragment fragment = new ArticlePurchasePriceListFragment();

        // Keys must match those read in initPreProperty; arguments are kept by Android when the
        // fragment is re-created.
        Bundle bundle = new Bundle();
        bundle.putString("article_type_id", articleTypeId);
        bundle.putString("store_id", storeId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_article;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        articleTypeId = getArguments().getString("article_type_id");
        storeId = getArguments().getString("store_id");
    }

    @Override
    protected void initView() {
        lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
        quick_alphabetic_bar = (QuickAlphabeticBar) mFinder.find(R.id.quick_alphabetic_bar);
        select_char_text_view = (TextView) mFinder.find(R.id.select_char_text_view);

        // An empty adapter is attached up front so the list and alphabet bar have something to
        // query before data loads.
        mAdapter = new ArticlePurchasePriceListAdapter(null);
        lv_article_list.setAdapter(mAdapter);

        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        quick_alphabetic_bar.setAlphabeticBarListener(this);
        // The bar finds its jump target through the adapter's getPositionForSection.
        quick_alphabetic_bar.setSectionIndexer(mAdapter);
        quick_alphabetic_bar.setListView(lv_article_list);
        lv_article_list.setOnItemClickListener(this);
    }

    @Override
    protected void process() {
        // Until this runs, setUserVisibleHint cannot load because mPresenter is null.
        mPresenter = new ArticlePurchasePriceListFragmentPresenter(this);

        // Covers a fragment that was already visible when it was created; otherwise loading waits
        // for setUserVisibleHint.
        if (getUserVisibleHint() && !isLoadedInfo) {
            mPresenter.loadInfoFromCache();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.destory();
        mPresenter.onDestory();
    }

    @Override
    public void onQuickAlphabeticBarDown(char selectCharacters) {
        // The touched letter shows in an overlay while the finger is down and is hidden in
        // onQuickAlphabeticBarUp.
        if (select_char_text_view != null) {
            ViewUtils.showView(select_char_text_view);
            select_char_text_view.setText(String.valueOf(selectCharacters));
        }
    }

    @Override
    public void onQuickAlphabeticBarUp(char selectCharacters) {
        if (select_char_text_view != null) {
            ViewUtils.hideView(select_char_text_view);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible call with a presenter loads; all other calls, including becoming
        // hidden, fall through to refrush, which redraws only while visible.
        if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
            mPresenter.loadInfoFromCache();
        } else {
            refrush();
        }
    }

    private void refrush() {
        // Also guards calls made before initView created the adapter.
        if (getUserVisibleHint() && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refrush();

        // Page timing starts here and ends in onPause.
        StatisticUtils.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        StatisticUtils.onPageEnd(this);
    }

    @Override
    public void loadComplete(List<ArticlePurchasePriceInfo> stockInfoList) {
        // A null list leaves the adapter's earlier rows in place while the empty hint still shows;
        // an empty list replaces the rows and shows the hint.
        mAdapter.setDatas(stockInfoList);
        isLoadedInfo = true;
        if (stockInfoList == null || stockInfoList.size() == 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
        }
    }

    protected void buildEmptyLayout() {
        // Wraps the article list, so the empty message appears when loadComplete finds no entries.
        mEmptyLayout = new EmptyLayout(mActivity, lv_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the adapter's list directly.
        mPresenter.clickArticle(mAdapter.getItem(position));
    }

    @Override
    public String getArticleTypeId() {
        return articleTypeId;
    }

    @Override
    public String getStoreId() {
        return storeId;
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return mActivity;
    }

}
