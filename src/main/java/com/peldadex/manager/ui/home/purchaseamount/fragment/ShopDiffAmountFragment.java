/*
 * Shows one shop's purchase amount articles as one tab per category, with a selectable date range.
 * `newInstance` packs the shop and dates into arguments, and `initPreProperty` reads them back.
 * `initView` seeds the date selector and builds the `EmptyLayout`; `process` creates
 * `ShopDiffAmountPresenter` and starts the first load. The presenter answers through
 * `onLoadCategoryList` or `onLoadError`, which switch between the tab content and the error state.
 * Date changes, retry and top pulls reload, and page changes go to the presenter.
 */
package com.peldadex.manager.ui.home.purchaseamount.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseSupportFragment;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleCategoryInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.purchaseamount.DiffAmountArticleManager;
import com.peldadex.manager.ui.home.purchaseamount.activity.SearchDiffArticleActivity;
import com.peldadex.manager.ui.home.purchaseamount.iview.IShopDiffAmountView;
import com.peldadex.manager.ui.home.purchaseamount.presenter.ShopDiffAmountPresenter;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

public class ShopDiffAmountFragment extends BaseSupportFragment implements AdapterView.OnItemClickListener, IShopDiffAmountView, View.OnClickListener, SwipyRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, DuringDateSelectView.OnDuringDateSelectListener {
    private String shopId;
    private String shopName;
    /**
     * These hold the argument dates, defaulted to now when missing; after `initView` the selector
     * holds the live range.
     */
    private Date startDate;
    private Date endDate;


    protected EmptyLayout mEmptyLayout;
    /**
     * The Bundle keys here must match the ones `initPreProperty` reads back.
     */
    public static ShopDiffAmountFragment newInstance(String shop_id, String shop_name, Date startDate, Date endDate) {
        Bundle args = new Bundle();
        args.putString("shop_id", shop_id);
        args.putString("shop_name", shop_name);
        args.putSerializable("startDate", startDate);
        args.putSerializable("endDate", endDate);
        ShopDiffAmountFragment fragment = new ShopDiffAmountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private LinearLayout layout_content;
    private EditText et_search;
    private DuringDateSelectView layout_select_during_date;
    private TabLayout tabs_article_type;
    private ViewPager viewpager_article;

    private HomeFragmentAdapter adapter;
    private ShopDiffAmountPresenter mPresenter;
    private List<PurchaseAmountArticleCategoryInfo> articleCategoryList;

    public String getShopId() {
        return shopId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pa_shop_diff_amount;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        Bundle args = getArguments();
        // Without arguments every field stays null, and both dates stay null as well.
        if (args != null) {
            shopId = args.getString("shop_id");
            shopName = args.getString("shop_name");
            startDate = (Date) args.getSerializable("startDate");
            endDate = (Date) args.getSerializable("endDate");
            // A missing date falls back to the current time, so the selector is not seeded with
            // null when arguments exist.
            if (startDate == null) {
                startDate = new Date();
            }

            if (endDate == null) {
                endDate = new Date();
            }
        }
    }


    @Override
    protected void initView() {

        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
        et_search = (EditText) mFinder.find(R.id.et_search);
        layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
        // From here on `getStartDate` and `getEndDate` read the selector, not these fields.
        layout_select_during_date.setStartDate(startDate);
        layout_select_during_date.setEndDate(endDate);

        tabs_article_type = (TabLayout) mFinder.find(R.id.tabs_article_type);
        viewpager_article = (ViewPager) mFinder.find(R.id.viewpager_article);


        // This must follow the lookup of `layout_content`, which the `EmptyLayout` is built on.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_during_date.setOnDuringDateSelectListener(this);
        et_search.setOnClickListener(this);
        viewpager_article.addOnPageChangeListener(this);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(_mActivity, layout_content);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_amount_shop_detail_category_empty));
        // Retry reloads with `true`, the same flag as the first load.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void process() {
        DebugLog.d("process");
        // `loadData`, `onRefresh` and `onPageSelected` use `mPresenter`, so they need `process` to
        // have run first.
        mPresenter = new ShopDiffAmountPresenter(this, shopId);
        mPresenter.getShopCategoryArticles(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This clears the shared `DiffAmountArticleManager` singleton, which outlives this
        // fragment.
        DiffAmountArticleManager.getInstance().clear();
    }

    private void loadData() {
        mPresenter.getShopCategoryArticles(true);
    }

    @Override
    public Date getStartDate() {
        return layout_select_during_date.getStartDate();
    }

    @Override
    public Date getEndDate() {
        return layout_select_during_date.getEndDate();
    }

    /**
     * Denial only clears the empty and error states; content visibility is left unchanged.
     */
    @Override
    public void onPermissionDenied() {
        showEmpty();
    }

    @Override
    public void onLoadCategoryList(List<PurchaseAmountArticleCategoryInfo> categoryInfoList) {
        articleCategoryList = categoryInfoList;
        setupViewPager(viewpager_article, articleCategoryList);
        // Tabs are linked only after the adapter is set, so they are built from its pages.
        tabs_article_type.setupWithViewPager(viewpager_article);
        onLoadFinished();
    }

    /**
     * Each call makes a new adapter, one page per category titled with its name, so the old pages
     * are replaced.
     */
    private void setupViewPager(ViewPager viewPager, List<PurchaseAmountArticleCategoryInfo> categoryList) {
        adapter = new HomeFragmentAdapter(getChildFragmentManager());
        for (int i = 0; i < categoryList.size(); i++) {
            PurchaseAmountArticleCategoryInfo articleCategory = categoryList.get(i);
            ShopDiffAmountArticleFragment fragment = ShopDiffAmountArticleFragment.newInstance(articleCategory);
            adapter.addFragment(fragment, articleCategory.getName());
        }
        // Keeping size - 1 pages offscreen keeps every page alive: 4 categories give a limit of 3.
        // With 0 or 1 categories the value is below 1, and `ViewPager` then uses its default of 1.
        viewPager.setOffscreenPageLimit(categoryList.size() - 1);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        // Reverses `showError`: the content is shown again and both overlays are hidden.
        layout_content.setVisibility(View.VISIBLE);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        showError(error);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return _mActivity;
    }


    /**
     * Hides both the empty message and the error state; the null check covers calls before
     * `buildEmptyLayout`.
     */
    private void showEmpty() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError error) {
        layout_content.setVisibility(View.GONE);
        if (mEmptyLayout != null) {
            mEmptyLayout.showError(error);
        }
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads, with `false`; bottom pulls are ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getShopCategoryArticles(false);
        }
    }

    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        // The passed dates are not used here; the reload reads the range through `getStartDate`
        // and `getEndDate`, which return the selector's values.
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:// 搜索
                // This passes the argument `endDate` field, not the selector's current end date.
                SearchDiffArticleActivity.launchActivity(getActivity(),shopName,1,shopId,endDate);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        DebugLog.d("onPageSelected:" + position);
        // Positions follow the order of `categoryList`, because pages were added in that order.
        mPresenter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
