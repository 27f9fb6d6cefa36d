/*
 * Shows one shop's article usage for a date range as tabs, one page per article category. The
 * fragment is created through newInstance, which stores the shop id, shop name and start and end
 * dates in its arguments. initView seeds the date selector from those arguments, and process
 * creates the presenter and asks it for data. Results arrive through the IUseDetailArticleView
 * callbacks, which build the tabs, show the content or show the error layout. A new date range or
 * the error button reloads through the same presenter call, and tapping the search field opens the
 * search page once per resume.
 */
package com.peldadex.manager.ui.home.usedetail.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.usedetail.UseDetailArticleCategory;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.purchaseamount.PurchaseAmountArticleManager;
import com.peldadex.manager.ui.home.usedetail.activity.SearchUseDetailArticleActivity;
import com.peldadex.manager.ui.home.usedetail.iview.IUseDetailArticleView;
import com.peldadex.manager.ui.home.usedetail.presenter.UseDetailArticlePresenter;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Date;
import java.util.List;

/**
 * 大分类列表Fragment
 */
public class UseDetailArticleFragment extends BaseFragment implements IUseDetailArticleView, View.OnClickListener, DuringDateSelectView.OnDuringDateSelectListener {

    /**
     * Container that the empty layout is attached to; showError hides it and onLoadFinished shows
     * it again.
     */
    private LinearLayout layout_content;
    private EditText et_search;
    private DuringDateSelectView layout_select_during_date;
    private TabLayout tabs_article_type;
    private ViewPager viewpager_article;
    private UseDetailArticlePresenter mPresenter;
    protected EmptyLayout mEmptyLayout; //缺省页
    /**
     * Category list from the latest onLoadCategoryList; each load replaces it.
     */
    private List<UseDetailArticleCategory> articleCategoryList;
    /**
     * Set when the search page is launched and cleared in onResume, so repeated taps open only one
     * search page until the user returns here.
     */
    private boolean isStartSearchPage = false;


    /**
     * 获取时间段领用信息
     */
    public static UseDetailArticleFragment newInstance(String shopId, String shopName, Date startDate, Date endDate) {
        // These four keys are read back by getShopId, getShopName, getExtraStartDate and
        // getExtraEndDate; the dates are stored as Serializable and cast back to Date.
        Bundle args = new Bundle();
        args.putString("shop_id", shopId);
        args.putString("shop_name", shopName);
        args.putSerializable("startDate", startDate);
        args.putSerializable("endDate", endDate);
        UseDetailArticleFragment fragment = new UseDetailArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_use_detail_article;
    }

    @Override
    protected void initView() {
        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
        et_search = (EditText) mFinder.find(R.id.et_search);
        layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
        // The selector only starts at the passed dates; getStartDate and getEndDate read the
        // selector afterwards, so a range the user picks is used on every later reload.
        layout_select_during_date.setStartDate(getExtraStartDate());
        layout_select_during_date.setEndDate(getExtraEndDate());
        tabs_article_type = (TabLayout) mFinder.find(R.id.tabs_article_type);
        viewpager_article = (ViewPager) mFinder.find(R.id.viewpager_article);

        // Must run after layout_content is found, because EmptyLayout is built around it.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        //时间选择
        layout_select_during_date.setOnDuringDateSelectListener(this);
        //搜索按钮
        et_search.setOnClickListener(this);
    }

    protected void buildEmptyLayout() {
        // getCpxActivity returns getActivity(), so this needs the fragment to be attached.
        mEmptyLayout = new EmptyLayout(getCpxActivity(), layout_content);
        mEmptyLayout.setEmptyMessage("暂时没有任何领用信息");

        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry repeats the same presenter request, using whatever range the selector
                // holds now.
                loadData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the search page lets the search field open it again.
        isStartSearchPage = false;
    }

    @Override
    protected void process() {
        DebugLog.d("process");
        // The presenter only exists after this call; loadData and onDuringDateSelect use
        // mPresenter, so they depend on process having run first.
        mPresenter = new UseDetailArticlePresenter(this);
        mPresenter.getUseDetailArticles();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying this page clears the shared PurchaseAmountArticleManager instance.
        PurchaseAmountArticleManager.getInstance().clear();
    }

    private void loadData() {
        //获取领用信息
        mPresenter.getUseDetailArticles();
    }

    @Override
    public Date getStartDate() {
        return layout_select_during_date.getStartDate();
    }

    @Override
    public Date getExtraStartDate() {
        return (Date) getArguments().getSerializable("startDate");
    }

    @Override
    public Date getEndDate() {
        return layout_select_during_date.getEndDate();
    }

    @Override
    public Date getExtraEndDate() {
        return (Date) getArguments().getSerializable("endDate");
    }

    private void setupViewPager(ViewPager viewPager, List<UseDetailArticleCategory> categoryList) {
        // Child fragment manager, so the category pages are nested in this fragment's lifecycle.
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getChildFragmentManager());
        for (int i = 0; i < categoryList.size(); i++) {
            UseDetailArticleCategory articleCategory = categoryList.get(i);
            UseDetailArticleCategoryFragment fragment = UseDetailArticleCategoryFragment.newInstance(articleCategory);
            adapter.addFragment(fragment, articleCategory.getName());
        }
        // Keeps every page alive: with 4 categories the limit is 3, so all pages other than the
        // current one stay loaded. With one or no category the value is 0 or -1, which ViewPager
        // raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(categoryList.size() - 1);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onLoadCategoryList(List<UseDetailArticleCategory> categoryInfoList) {
        articleCategoryList = categoryInfoList;
        // Each load creates a new adapter and new page fragments in place of the previous ones.
        setupViewPager(viewpager_article, articleCategoryList);
        // Tab titles come from the adapter's page titles, which are the category names added in
        // setupViewPager.
        tabs_article_type.setupWithViewPager(viewpager_article);
    }

    @Override
    public void onLoadFinished() {
        layout_content.setVisibility(View.VISIBLE);
        mEmptyLayout.hideError();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        showError(error);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return getActivity();
    }

    public void showError(NetWorkError error) {
        // Hides the content so that only the empty layout's error view is visible; the null check
        // covers a call made before buildEmptyLayout has run.
        layout_content.setVisibility(View.GONE);
        if (mEmptyLayout != null) {//缺省页
            mEmptyLayout.showError(error);
        }
    }

    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        // The dates passed in are not used here; the presenter is only asked to reload, and this
        // view exposes the range through getStartDate and getEndDate, which read the selector.
        mPresenter.getUseDetailArticles();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                // Without this flag, quick repeated taps would each start another search activity.
                if (!isStartSearchPage) {
                    SearchUseDetailArticleActivity.startPage(getCpxActivity(), getShopName());
                    isStartSearchPage = true;
                }
                break;
        }
    }

    @Override
    public String getShopId() {
        return getArguments().getString("shop_id");
    }

    @Override
    public String getShopName() {
        return getArguments().getString("shop_name");
    }
}
