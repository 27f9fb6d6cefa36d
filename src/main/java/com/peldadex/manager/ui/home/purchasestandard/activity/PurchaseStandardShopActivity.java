/*
 * For one shop, loads its article categories through the presenter and builds one
 * PurchaseStandardFragment tab per category. The tabs live in a ViewPager bound to a TabLayout.
 * The shop id and toolbar name come from the "shop_id" and "shop_name" extras. The search row
 * calls the presenter's clickSearch, guarded by isStartPage until the next onResume. An
 * EmptyLayout over layout_content shows an error with retry, or an empty message when at most one
 * category is returned.
 */
package com.peldadex.manager.ui.home.purchasestandard.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.PurchaseStandardArticleCategory;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.purchasestandard.fragment.PurchaseStandardFragment;
import com.peldadex.manager.ui.home.purchasestandard.iview.IPurchaseStandardShopView;
import com.peldadex.manager.ui.home.purchasestandard.presenter.PurchaseStandardShopPresenter;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class PurchaseStandardShopActivity extends HomePermissionCloseableBasePageActivity implements IPurchaseStandardShopView {

    private LinearLayout layout_content;
    private LinearLayout ll_search;
    private TabLayout tabs_article_type;
    private ViewPager viewpager_article;

    private EmptyLayout mEmptyLayout;

    private PurchaseStandardShopPresenter mPresenter;
    /**
     * Set on the first search tap and cleared in onResume, so repeated taps before the page is
     * left reach clickSearch only once.
     */
    private boolean isStartPage = false;

    /**
     * Kept only so setEmpty can count the loaded categories.
     */
    private List<PurchaseStandardArticleCategory> articleCategories;

    @Override
    public int setContentView() {
        return R.layout.activity_statistic_purchase_standard_shop;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        String name = getIntent().getStringExtra("shop_name");
        setDefaultToolBar(name, "", null);
    }

    @Override
    protected void initViews() {
        this.layout_content = mFinder.find(R.id.layout_content);
        this.tabs_article_type = mFinder.find(R.id.tabs_article_type);
        this.viewpager_article = mFinder.find(R.id.viewpager_article);
        this.ll_search = mFinder.find(R.id.ll_search);
        buildEmptyLayout();
    }

    /**
     * A new adapter is built on each call. Each page gets the shop id and its category id, and the
     * category name becomes the tab title.
     */
    private void setupViewPager(ViewPager viewPager, List<PurchaseStandardArticleCategory> allCategorys) {
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(this.getSupportFragmentManager());
        for (int i = 0; i < allCategorys.size(); i++) {
            PurchaseStandardArticleCategory categoryEntity = allCategorys.get(i);
            adapter.addFragment(PurchaseStandardFragment.newInstance(getShopId(), categoryEntity.getId()), categoryEntity.getName());
        }
        // Keeps every page alive; for example, 4 categories give a limit of 3, so all four stay
        // attached. With 0 or 1 categories the value is at most 0, and ViewPager raises it to its
        // default of 1.
        viewPager.setOffscreenPageLimit(allCategorys.size() - 1);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void setViewListener() {
        ll_search.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pager's views and the tabs once the activity is destroyed.
        viewpager_article.removeAllViews();
        tabs_article_type.removeAllTabs();
    }

    @Override
    protected void process() {
        mPresenter = new PurchaseStandardShopPresenter(this);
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
                // Ignores further taps until onResume resets the flag.
                if (!isStartPage) {
                    isStartPage = true;
                    mPresenter.clickSearch();
                }
                break;
        }
    }

    @Override
    public void onLoadArticleInfoComplete(List<PurchaseStandardArticleCategory> categoryList) {
        articleCategories = categoryList;
        setupViewPager(viewpager_article, categoryList);
        // Tabs take their titles from the adapter's page titles, so this must follow
        // setupViewPager.
        tabs_article_type.setupWithViewPager(viewpager_article);
        setEmpty();
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    /**
     * Only the error is hidden here; the empty state is decided in setEmpty once categories
     * arrive.
     */
    @Override
    public void onLoadFinish() {
        mEmptyLayout.hideError();
    }

    private void refreshData() {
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
            public void onClick(View view) {
                refreshData();
            }
        });
    }

    private void setEmpty() {
        // A single category still counts as empty. For example, one category builds one tab, yet
        // the empty message covers it. A null list, before any load, goes to the else branch.
        if (articleCategories != null && mEmptyLayout != null && articleCategories.size() <= 1) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    private void setError(NetWorkError msg) {
        if (mEmptyLayout != null) {
            // Shows the error view with retry, falling back to a toast only when the EmptyLayout
            // does not exist.
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }
}
