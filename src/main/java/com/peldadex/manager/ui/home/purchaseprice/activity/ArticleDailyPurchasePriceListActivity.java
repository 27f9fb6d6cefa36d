/*
 * Shows daily purchase prices grouped by category, with one tab and one pager page for each
 * category entry. process creates the presenter and asks it to load. The presenter answers through
 * onLoadArticleInfoComplete, which builds the pager and binds the tabs. Swiping to a page sends
 * that entry's category id to the presenter, which returns totals through setCategoryInfo. The
 * presenter reads the shop id from the "shop_id" extra and the date chosen in the top selector
 * through getDate. A date change or the error retry button reloads the whole list. Load errors
 * appear in an EmptyLayout laid over layout_content.
 */
package com.peldadex.manager.ui.home.purchaseprice.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.CategoryPurchasePriceInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleDayPurchasePriceEntity;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.purchaseprice.fragment.ArticleDailyPurchasePriceListFragment;
import com.peldadex.manager.ui.home.purchaseprice.iview.IArticleDailyPurchasePriceListView;
import com.peldadex.manager.ui.home.purchaseprice.presenter.ArticleDailyPurchasePriceListPresenter;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TopDateSelectView;

import java.util.Date;
import java.util.List;

/**
 * 单品采购价(日报)
 */
public class ArticleDailyPurchasePriceListActivity extends HomePermissionCloseableBasePageActivity implements IArticleDailyPurchasePriceListView, ViewPager.OnPageChangeListener, TopDateSelectView.OnDateSelectListener {

    private TabLayout tabs_article_type;
    private ViewPager viewpager_article;
    private LinearLayout layout_content;
    private TopDateSelectView layout_select_data;
    private TextView tv_order_count;
    private TextView tv_order_total_price;

    private ArticleDailyPurchasePriceListPresenter mPresenter;
    private EmptyLayout mEmptyLayout;
    /**
     * Last list from the presenter. Its indexes match pager positions, so onPageSelected looks up
     * the category by position.
     */
    private List<ArticleDayPurchasePriceEntity> articleCategoryList;
    private boolean isStartPage = false;

    @Override
    public int setContentView() {
        return R.layout.activity_article_daily_purchase_price_list;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.article_daily_purchase_price_list_title, -1, null);
    }

    @Override
    protected void initViews() {
        tabs_article_type = mFinder.find(R.id.tabs_article_type);
        viewpager_article = mFinder.find(R.id.viewpager_article);
        layout_content = mFinder.find(R.id.layout_content);
        layout_select_data = mFinder.find(R.id.layout_select_data);
        tv_order_count = mFinder.find(R.id.tv_order_count);
        tv_order_total_price = mFinder.find(R.id.tv_order_total_price);

        buildEmptyLayout();
    }

    /**
     * Adds one fragment per entry, built from that entry's category id and the current shop id and
     * titled with its category name.
     */
    private void setupViewPager(ViewPager viewPager, List<ArticleDayPurchasePriceEntity> allTypes) {
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < allTypes.size(); i++) {
            ArticleDayPurchasePriceEntity articleCategory = allTypes.get(i);
            adapter.addFragment(ArticleDailyPurchasePriceListFragment.newInstance(articleCategory.getCategoryId(), getStoreId()), articleCategory.getCategoryName());
        }
        // With a limit of size minus one, every page stays alive once created, so switching tabs
        // does not rebuild fragments. With five categories the limit is 4. ViewPager raises a
        // limit below 1 to its default of 1, so one entry or an empty list still works.
        viewPager.setOffscreenPageLimit(allTypes.size() - 1);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void setViewListener() {
        viewpager_article.addOnPageChangeListener(this);
        layout_select_data.setOnDateSelectListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, the pager's views and the tabs are cleared so no page views
        // stay attached.
        viewpager_article.removeAllViews();
        tabs_article_type.removeAllTabs();
    }

    @Override
    protected void process() {
        mPresenter = new ArticleDailyPurchasePriceListPresenter(this);
        // The presenter must exist before any callback below runs, since every reload and page
        // change goes through mPresenter.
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

    }

    @Override
    public void onLoadArticleInfoComplete(List<ArticleDayPurchasePriceEntity> articleTypes) {
        // The list is stored before the pager is built, so page-selection callbacks resolve
        // against this same list.
        articleCategoryList = articleTypes;
        setupViewPager(viewpager_article, articleCategoryList);
        // Binding after the adapter is set lets TabLayout create one tab per page of the new
        // adapter.
        tabs_article_type.setupWithViewPager(viewpager_article);
    }

    @Override
    public void setCategoryInfo(CategoryPurchasePriceInfo categoryInfo) {
        // Both totals go through the shared statistic formatters, so they look the same as other
        // statistic screens.
        tv_order_count.setText(StringUtils.getFormatStatisticCountString(categoryInfo.getOrderCount()));
        tv_order_total_price.setText(StringUtils.getFormatStatisticAmountString(categoryInfo.getTotalPrice()));
    }

    @Override
    public String getStoreId() {
        // Returns null when the extra is absent.
        return getIntent().getStringExtra("shop_id");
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
     * Reloads the whole category list, which rebuilds the pager. Used by the retry button and by
     * date changes.
     */
    private void refrushData() {
        mPresenter.loadArticleInfoFromServer();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        setError(msg);
    }

    @Override
    public String getDate() {
        // The selector's date is turned into text with the DateUtils.ymd pattern before the
        // presenter receives it.
        return DateUtils.formatDate(layout_select_data.getSelectDate(), DateUtils.ymd);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, layout_content);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_daily_purchase_price_list_null));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refrushData();
            }
        });
    }

    private void setEmpty() {
        // A list of zero or one entries counts as empty. A null list falls through to the hiding
        // branch.
        if (articleCategoryList != null && mEmptyLayout != null && articleCategoryList.size() <= 1) {
            mEmptyLayout.showEmpty();
        } else {
            // 隐藏掉错误显示层
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    private void setError(NetWorkError error) {
        // Until buildEmptyLayout has run there is no overlay, so the error message is shown as a
        // toast instead.
        if (mEmptyLayout != null) {
            // 初始化加载数据页面错误信息
            mEmptyLayout.setErrorMessage(error.getMsg());
            mEmptyLayout.showError(error);
        } else {
            ToastUtils.showShort(this, error.getMsg());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is a pager index, and it matches articleCategoryList because the pager was
        // built from that list in order.
        ArticleDayPurchasePriceEntity category = articleCategoryList.get(position);
        mPresenter.onSelectCategory(category.getCategoryId());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDateSelect(Date selectDate) {
        // A new date reloads everything, not just the current page.
        refrushData();
    }
}
