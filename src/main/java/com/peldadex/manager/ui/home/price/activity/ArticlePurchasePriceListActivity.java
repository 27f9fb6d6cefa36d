/*
 * Shows purchase prices by article type, with one tab and one ArticlePurchasePriceListFragment per
 * type, plus a search entry and a type filter. process creates the presenter and asks it to load
 * from the server. The presenter answers through onLoadArticleInfoComplete, which builds the
 * pager, binds the tabs and sets the filter look, or through onLoadError, which shows the error
 * state whose retry button repeats the load. A RESULT_OK return from a started page reloads types
 * from the local database once the pager has an adapter.
 */
package com.peldadex.manager.ui.home.price.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.HomeFragmentAdapter;
import com.peldadex.manager.ui.home.launch.ArticleManager;
import com.peldadex.manager.ui.home.price.fragment.ArticlePurchasePriceListFragment;
import com.peldadex.manager.ui.home.price.iview.IArticlePurchasePriceListView;
import com.peldadex.manager.ui.home.price.presenter.ArticlePurchasePriceListPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.EmptyLayout;

import java.util.List;
import java.util.Set;

public class ArticlePurchasePriceListActivity extends BasePagerActivity implements IArticlePurchasePriceListView {
    // 菜品类别TAB
    private TabLayout tabs_article_type;
    private LinearLayout ll_search;
    private LinearLayout layout_filter;
    private ImageView iv_filter_icon;
    private TextView tv_filter_text;
    private ViewPager viewpager_article;
    private LinearLayout layout_content;
    /**
     * Built over layout_content in buildEmptyLayout, and used for the error state and its retry
     * button.
     */
    private EmptyLayout mEmptyLayout;// 页面状态view
    private ArticlePurchasePriceListPresenter mPresenter;

    /**
     * Holds the last list delivered by the presenter. It stays null until the first load
     * completes, and setFilterStatus does nothing while it is null.
     */
    private List<ArticleType> articleTypes;

    /**
     * Set when a search or filter page is opened and reset in onResume, so repeated taps while
     * that page is starting are ignored.
     */
    private boolean isStartPage = false;

    @Override
    public int setContentView() {
        return R.layout.activity_article_purchase_price_list;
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
        tabs_article_type = mFinder.find(R.id.tabs_article_type);
        viewpager_article = mFinder.find(R.id.viewpager_article);
        layout_content = mFinder.find(R.id.layout_content);
        ll_search = mFinder.find(R.id.ll_search);
        layout_filter = mFinder.find(R.id.layout_filter);
        iv_filter_icon = mFinder.find(R.id.iv_filter_icon);
        tv_filter_text = mFinder.find(R.id.tv_filter_text);
        // Must run after layout_content is found, because the empty layout is built over it.
        buildEmptyLayout();
    }

    /**
     * 加载类别Fragment
     *
     * @param viewPager
     * @param mDatas
     */
    private void setupViewPager(ViewPager viewPager, List<ArticleType> mDatas) {
        // Each load builds a new adapter that replaces the old one, so a reload creates fresh
        // fragments for every type.
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < mDatas.size(); i++) {
            ArticleType articleType = mDatas.get(i);
            // Each fragment gets its type id and the store id from the intent. The type name
            // becomes the tab title.
            adapter.addFragment(ArticlePurchasePriceListFragment.newInstance(articleType.getId(), getStoreId()),
                    articleType.getTypeName());
        }
        // Keeps every page alive off screen: for 5 types the limit is 4, so no page is destroyed
        // while swiping. With 0 or 1 types the value is below 1, and ViewPager falls back to its
        // default of 1.
        viewPager.setOffscreenPageLimit(mDatas.size() - 1);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void setViewListener() {
        ll_search.setOnClickListener(this);
        layout_filter.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewpager_article.removeAllViews();
        tabs_article_type.removeAllTabs();
    }

    @Override
    protected void process() {
        mPresenter = new ArticlePurchasePriceListPresenter(this);
        // 加载Article Info
        mPresenter.loadArticleInfoFromServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag here allows search and filter to open again once the user returns from
        // the started page.
        isStartPage = false;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                // Search always opens, so the flag is set before asking the presenter.
                if (!isStartPage) {
                    isStartPage = true;
                    mPresenter.clickSearch();
                }
                break;
            case R.id.layout_filter:
                if (!isStartPage) {
                    // The filter only counts as opened when clickFilter returns true. On false the
                    // flag stays clear, so a later tap can try again.
                    if (mPresenter.clickFilter()) {
                        isStartPage = true;
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadArticleInfoComplete(List<ArticleType> articleTypes) {
        this.articleTypes = articleTypes;
        setupViewPager(viewpager_article, articleTypes);
        // Binding the tabs after the adapter is set gives one tab per page, titled by the adapter.
        tabs_article_type.setupWithViewPager(viewpager_article);
        // Must run after articleTypes is stored, because setFilterStatus returns early while it is
        // null.
        setFilterStatus();
    }

    @Override
    public String getStoreId() {
        // Every store-scoped call reads the launching intent's "store_id" extra, which is null if
        // the caller did not put one.
        return getIntent().getStringExtra("store_id");
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onLoadFinish() {
        mEmptyLayout.hideError();
    }

    /**
     * 刷新方法
     */
    private void refrushData() {
        // Same server load as process, triggered by the error view's retry button.
        mPresenter.loadArticleInfoFromServer();
    }

    @Override
    public void onLoadError(String msg) {
        setError(msg);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, layout_content);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_get_info_null));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refrushData();
            }
        });
    }

    /***
     * 如果类别列表为空,显示空状态页面
     */
    private void setEmpty() {
        if (articleTypes != null && mEmptyLayout != null && articleTypes.size() <= 1) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    private void setError(String msg) {
        // Falls back to a toast of the message only while the empty layout has not been built yet.
        if (mEmptyLayout != null) {
            mEmptyLayout.showError();
        } else {
            ToastUtils.showShort(this, msg);
        }
    }

    private void setFilterStatus() {
        if (articleTypes != null) {
            // The filter shows as active when the selected type set's size differs from this
            // store's type count. For example, 3 selected of 8 gives the active colour and icon,
            // while a null set or a selection of all 8 shows as inactive.
            Set<String> filterTypeList = mPresenter.getFilterTypeList();
            int articleTypeCount = ArticleManager.getInstance().getArticleTypeCount(getStoreId());
            if (filterTypeList != null && filterTypeList.size() != articleTypeCount) {
                setFilterStatus(true);
            } else {
                setFilterStatus(false);
            }
        }
    }

    private void setFilterStatus(boolean isFiltered) {
        if (isFiltered) {
            tv_filter_text.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
            iv_filter_icon.setImageResource(R.mipmap.article_type_filter_enable);
        } else {
            tv_filter_text.setTextColor(ResourceUtils.getColor(R.color.cpx_R1));
            iv_filter_icon.setImageResource(R.mipmap.article_type_filter_disable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Any other result code, and any result that arrives before the first load has set an
    	// adapter, leaves the page unchanged.
    	if(resultCode == RESULT_OK){
            if(viewpager_article.getAdapter() != null){
            	// Reloads the types from the local database rather than from the server.
            	mPresenter.loadArticleTypeFromDB();// 加载本地ArticleType
            }
    	}

    }
}
