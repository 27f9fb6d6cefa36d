/*
 * Lists article purchase prices for one shop, with one tab and one pager page for each article
 * category. The shop id and name come from the "shop_id" and "shop_name" extras, and the name
 * becomes the toolbar title. process asks the presenter to load the categories.
 * onLoadArticleInfoComplete builds the pager, binds the tabs and updates the empty state. Search
 * and calendar taps are passed to the presenter. The isStartPage flag stops a second tap from
 * opening another screen until onResume clears it. Load errors appear in an EmptyLayout whose
 * retry button reloads the categories.
 */
package com.peldadex.manager.ui.home.purchaseprice.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.purchaseprice.fragment.ArticlePurchasePriceListFragment;
import com.peldadex.manager.ui.home.purchaseprice.iview.IArticlePurchasePriceListView;
import com.peldadex.manager.ui.home.purchaseprice.presenter.ArticlePurchasePriceListPresenter;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * 单品采购价
 */
public class ArticlePurchasePriceListActivity extends HomePermissionCloseableBasePageActivity implements IArticlePurchasePriceListView {

    private TabLayout tabs_article_type;
    private ViewPager viewpager_article;
    private LinearLayout layout_content, ll_search, layout_calendar;

    private ArticlePurchasePriceListPresenter mPresenter;
    private EmptyLayout mEmptyLayout;
    private List<ArticleCategoryEntity> articleCategoryList;
    /**
     * Set when a tap hands off to the presenter and cleared in onResume, so repeated taps before
     * returning to this screen are ignored.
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
        // The Intent is already available here, so the title can come from the shop name before
        // any data loads.
        setDefaultToolBar(getShopName(), null, null);
    }

    @Override
    protected void initViews() {
        tabs_article_type = mFinder.find(R.id.tabs_article_type);
        viewpager_article = mFinder.find(R.id.viewpager_article);
        layout_content = mFinder.find(R.id.layout_content);
        ll_search = mFinder.find(R.id.ll_search);
        layout_calendar = mFinder.find(R.id.layout_calendar);

        buildEmptyLayout();
    }

    private void setupViewPager(ViewPager viewPager, List<ArticleCategoryEntity> allTypes) {
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < allTypes.size(); i++) {
            ArticleCategoryEntity articleCategory = allTypes.get(i);
            // Each page gets its own fragment, built from the category id and shop id and titled
            // with the category name.
            adapter.addFragment(ArticlePurchasePriceListFragment.newInstance(articleCategory.getId(), getStoreId()), articleCategory.getName());
        }
        // Keeps every category page alive once created. Limits below 1, from one category or none,
        // are raised by ViewPager to its default of 1.
        viewPager.setOffscreenPageLimit(allTypes.size() - 1);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void setViewListener() {
        // Both views use this activity as their listener, and onClick tells them apart by view id.
        ll_search.setOnClickListener(this);
        layout_calendar.setOnClickListener(this);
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
        mPresenter.loadArticleInfoFromServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStartPage = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                if (!isStartPage) {
                    // For search, the flag is set before the presenter runs, whatever the
                    // presenter does.
                    isStartPage = true;
                    mPresenter.clickSearch();
                }
                break;
            case R.id.layout_calendar:
                if (!isStartPage) {
                    // For the calendar, the flag is set only when the presenter returns true. A
                    // false result leaves the next tap free to try again.
                    boolean clickCalendar = mPresenter.clickCalendar();
                    if (clickCalendar) {
                        isStartPage = true;
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadArticleInfoComplete(List<ArticleCategoryEntity> articleCategoryList) {
        this.articleCategoryList = articleCategoryList;
        // A null list skips building the pager but still goes through setEmpty, which then takes
        // its hiding branch.
        if (articleCategoryList != null) {
            setupViewPager(viewpager_article, articleCategoryList);
            tabs_article_type.setupWithViewPager(viewpager_article);
        }
        // The empty state is updated after every completed load, including one that returned null.
        setEmpty();
    }

    @Override
    public String getStoreId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onLoadFinish() {
        mEmptyLayout.hideError();
    }

    private void refrushData() {
        // Reloads the category list from scratch. The error overlay's retry button calls this.
        mPresenter.loadArticleInfoFromServer();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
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

    private void setEmpty() {
        // One category or none counts as empty. With exactly one category the pager is still
        // built, but the empty message is shown over the content.
        if (articleCategoryList != null && mEmptyLayout != null && articleCategoryList.size() <= 1) {
            mEmptyLayout.showEmpty();
        } else {
            // 隐藏掉错误显示层
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    private void setError(NetWorkError error) {
        // Before the overlay exists, the error message is shown as a toast instead.
        if (mEmptyLayout != null) {
            // 初始化加载数据页面错误信息
            mEmptyLayout.setErrorMessage(error.getMsg());
            mEmptyLayout.showError(error);
        } else {
            ToastUtils.showShort(this, error.getMsg());
        }
    }
}
