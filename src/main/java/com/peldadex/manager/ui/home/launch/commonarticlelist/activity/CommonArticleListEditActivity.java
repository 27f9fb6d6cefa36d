/*
 * Shows the articles for one store and one common list as tabs, one per article type, and lets the
 * user open a search or a type filter from this screen. process() has the presenter load article
 * info from the server, and the presenter calls back into onLoadArticleInfoComplete or
 * onLoadError. The presenter reads the approve type, store id and common list id from the
 * launching intent through the getters here, and each tab's fragment gets the same values. When
 * the search or filter screen returns RESULT_OK, the presenter reloads the article types from the
 * database.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.activity;

import android.app.Activity;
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
import com.peldadex.manager.ui.home.launch.ArticleInputCache;
import com.peldadex.manager.ui.home.launch.ArticleManager;
import com.peldadex.manager.ui.home.launch.commonarticlelist.fragment.CommonArticleListEditFragment;
import com.peldadex.manager.ui.home.launch.commonarticlelist.iview.ICommonArticleListEditView;
import com.peldadex.manager.ui.home.launch.commonarticlelist.presenter.CommonArticleListEditPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.EmptyLayout;

import java.util.List;
import java.util.Set;

public class CommonArticleListEditActivity extends BasePagerActivity implements ICommonArticleListEditView {
    private TabLayout tabs_article_type;
    private ViewPager viewpager_article;
    private EmptyLayout mEmptyLayout;
    private LinearLayout layout_content;
    private LinearLayout ll_search;
    private LinearLayout layout_filter;

    private ImageView iv_filter_icon;
    private TextView tv_filter_text;

    private List<ArticleType> articleTypes;
    private CommonArticleListEditPresenter mPresenter;

    /**
     * Blocks a second start while one page is being launched; a click sets it and onResume clears
     * it, so it stays set until this screen is in the foreground again.
     */
    private boolean isStartPage = false;//防止快速点击时启动多个Activity

    public int setContentView() {
        return R.layout.activity_common_article_list_edit;
    }

    public boolean addBottomBar() {
        return false;
    }

    protected void initToolBar() {
        super.initToolBar();
        setDefalutToolBar(R.string.common_article_list_edit_title, -1, null);
    }

    protected void initViews() {
        tabs_article_type = (TabLayout) mFinder.find(R.id.tabs_article_type);
        viewpager_article = (ViewPager) mFinder.find(R.id.viewpager_article);
        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
        ll_search = (LinearLayout) mFinder.find(R.id.ll_search);
        layout_filter = (LinearLayout) mFinder.find(R.id.layout_filter);
        iv_filter_icon = (ImageView) mFinder.find(R.id.iv_filter_icon);
        tv_filter_text = (TextView) mFinder.find(R.id.tv_filter_text);
        buildEmptyLayout();
    }

    /**
     * Adds one CommonArticleListEditFragment per article type, in list order, and uses the type
     * name as the tab title, so tab i always matches allTypes.get(i).
     */
    private void setupViewPager(ViewPager viewPager, List<ArticleType> allTypes) {
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < allTypes.size(); i++) {
            ArticleType articleType = allTypes.get(i);
            adapter.addFragment(CommonArticleListEditFragment.newInstance(articleType.getId(), getApproveType(),
                    getStoreId(), getCommonListId()), articleType.getTypeName());
        }
        // Keeps every other page in memory, so switching tabs never rebuilds a fragment; with 4
        // types the limit is 3.
        viewPager.setOffscreenPageLimit(allTypes.size() - 1);
        viewPager.setAdapter(adapter);
    }

    protected void setViewListener() {
        ll_search.setOnClickListener(this);
        layout_filter.setOnClickListener(this);
    }

    /**
     * Clears the shared ArticleInputCache singleton so input from this screen does not carry over
     * to the next one that uses it.
     */
    protected void onDestroy() {
        super.onDestroy();
        ArticleInputCache.getInstance().clearCache();
        viewpager_article.removeAllViews();
        tabs_article_type.removeAllTabs();
    }

    /**
     * Runs the first load from the server; the retry button in the empty layout uses the database
     * load in refrushData instead.
     */
    protected void process() {
        mPresenter = new CommonArticleListEditPresenter(this);
        mPresenter.loadArticleInfoFromServer();
    }

    /**
     * Coming back to this screen, for example from search or filter, allows the next click to
     * start a page again.
     */
    protected void onResume() {
        super.onResume();
        isStartPage = false;
        StatisticUtils.onPageStart(this);
        StatisticUtils.onResume(this);

    }

    protected void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
        StatisticUtils.onPause(this);
    }

    /**
     * Search always sets the launch guard, but filter sets it only when clickFilter reports true,
     * so a filter click that returns false can be followed by another click right away.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                //防止快速点击启动两个Activity
                if (!isStartPage) {
                    isStartPage = true;
                    mPresenter.clickSearch();
                }
                break;
            case R.id.layout_filter:
                //防止快速点击启动两个Activity
                if (!isStartPage) {
                    boolean filter = mPresenter.clickFilter();
                    if (filter) {
                        isStartPage = true;
                    }
                }
                break;
        }
    }

    /**
     * Stores the types for the filter check and builds the pager before linking the tabs, because
     * setupWithViewPager takes its tab titles from the adapter already set on the pager.
     */
    @Override
    public void onLoadArticleInfoComplete(List<ArticleType> articleTypes) {
        this.articleTypes = articleTypes;
        setupViewPager(viewpager_article, articleTypes);
        tabs_article_type.setupWithViewPager(viewpager_article);//将Tab与ViewPager进行关联
        setFilterStatus();
    }

    /**
     * Falls back to 4 when the intent has no "approveType" extra.
     */
    @Override
    public int getApproveType() {
        return getIntent().getIntExtra("approveType", 4);
    }

    @Override
    public String getStoreId() {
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
     * Used by the error button to retry; it reloads the article types from the database, not from
     * the server.
     */
    private void refrushData() {
        mPresenter.loadArticleTypeFromDB();
    }

    @Override
    public void onLoadError(String msg) {
        setError(msg);
    }

    @Override
    public String getCommonListId() {
        return getIntent().getStringExtra("commonListId");
    }

    /**
     * Wraps layout_content, so the empty and error states cover the tab and pager area, and its
     * error button calls refrushData.
     */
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

    private void setEmpty() {
        if (articleTypes == null || mEmptyLayout == null || articleTypes.size() > 1) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            mEmptyLayout.showEmpty();
        }
    }

    /**
     * Shows a toast with msg only when no empty layout exists; otherwise the error view is shown
     * and msg is not displayed.
     */
    private void setError(String msg) {
        if (mEmptyLayout != null) {
            mEmptyLayout.showError();
        } else {
            ToastUtils.showShort(this, msg);
        }
    }

    /**
     * The filter looks active when the presenter's chosen type set differs in size from the
     * store's total type count; with 5 types and 3 chosen it is active, and with all 5 chosen or a
     * null set it is not.
     */
    private void setFilterStatus() {
        if (articleTypes != null) {
            Set<String> filterTypeList = mPresenter.getFilterTypeList();
            int articleTypeCount = ArticleManager.getInstance().getArticleTypeCount(getStoreId());
            if (filterTypeList != null && filterTypeList.size() != articleTypeCount) {
                setFilterStatus(true);
            } else {
                setFilterStatus(false);
            }
        }
    }

    /**
     * True uses the cpx_B1 text color and the enabled filter icon; false uses cpx_R1 and the
     * disabled icon.
     */
    private void setFilterStatus(boolean b) {
        if (b) {
            tv_filter_text.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
            iv_filter_icon.setImageResource(R.mipmap.article_type_filter_enable);
        } else {
            tv_filter_text.setTextColor(ResourceUtils.getColor(R.color.cpx_R1));
            iv_filter_icon.setImageResource(R.mipmap.article_type_filter_disable);
        }
    }

    /**
     * Reloads only after a RESULT_OK result and only once the pager has an adapter, so a result
     * that arrives before the first load finishes does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (viewpager_article.getAdapter() != null) {
                mPresenter.loadArticleTypeFromDB();
            }
        }
    }
}
