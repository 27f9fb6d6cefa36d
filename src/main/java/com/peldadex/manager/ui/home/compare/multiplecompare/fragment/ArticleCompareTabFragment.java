/*
 * Shows one shop's article comparison as a date-range selector above a tab strip and a pager, with
 * one page per article category. The shop id comes from the arguments. process creates the
 * presenter and starts a load, and a date change or the error page's retry button starts another.
 * The presenter reads the shop id and the selector's current dates through this view's getters.
 * When a category list arrives, onLoadCategoryList rebuilds the pager with a
 * PurchaseArticleCompareFragment for each category, each holding the dates as they were at that
 * moment. On a load error the content is hidden and EmptyLayout shows the error.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseLazyFragment;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.compare.multiplecompare.iview.IArticleCompareTabView;
import com.peldadex.manager.ui.home.compare.multiplecompare.presenter.ArticleCompareTabPresenter;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Date;
import java.util.List;

public class ArticleCompareTabFragment extends BaseLazyFragment implements IArticleCompareTabView,
        DuringDateSelectView.OnDuringDateSelectListener {
    /**
     * 基础
     **/
    protected EmptyLayout mEmptyLayout;
    /**
     * Created in process. The retry button and onDuringDateSelect both call it, so they depend on
     * process having already run.
     */
    private ArticleCompareTabPresenter mPresenter;

    /**
     * 视图
     **/
    private DuringDateSelectView layout_select_during_date;
    private LinearLayout layout_content;
    private TabLayout tabs_article_type;
    private ViewPager viewpager_article;
    /**
     * 数据
     **/
    private String shopId;
    /**
     * Replaced by a new adapter every time a category list arrives.
     */
    private HomeFragmentAdapter adapter;
    /**
     * The last category list received; getCurrentCategory maps the pager position into it.
     */
    private List<ArticleCategory> categories;

    /**
     * shop_name is stored as well, but this class only reads shop_id back.
     */
    public static ArticleCompareTabFragment newInstance(String shopId, String shopName) {
        ArticleCompareTabFragment fragment = new ArticleCompareTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putString("shop_name", shopName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        // Without arguments shopId stays null, and getShopId passes that on to the presenter and
        // to every page.
        Bundle args = getArguments();
        if (args != null) {
            shopId = args.getString("shop_id");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_compare_article_index;
    }

    @Override
    protected void initView() {
        layout_select_during_date = mFinder.find(R.id.layout_select_during_date);
        layout_content = mFinder.find(R.id.layout_content);
        tabs_article_type = mFinder.find(R.id.tabs_article_type);
        viewpager_article = mFinder.find(R.id.viewpager_article);
        // Must run after layout_content is found, because EmptyLayout is built around that view.
        buildEmptyLayout();
    }

    /**
     * 构造EmptyLayout
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(mActivity, layout_content);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadData();
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_during_date.setOnDuringDateSelectListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new ArticleCompareTabPresenter(this);
        mPresenter.loadData();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        layout_content.setVisibility(View.VISIBLE);
        if (mEmptyLayout != null) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public void onLoadError(NetWorkError error) {
        layout_content.setVisibility(View.GONE);
        if (mEmptyLayout != null) {
            mEmptyLayout.showError(error);
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return getActivity();
    }

    @Override
    public Date getStartDate() {
        // Read live from the selector on each call, so both a reload and newly built pages see the
        // current selection.
        return layout_select_during_date.getStartDate();
    }

    @Override
    public Date getEndDate() {
        return layout_select_during_date.getEndDate();
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public void onLoadCategoryList(List<ArticleCategory> categories) {
        this.categories = categories;
        // The pager needs its adapter before setupWithViewPager, because the tabs and their titles
        // are built from that adapter.
        setupViewPager(viewpager_article, categories);
        tabs_article_type.setupWithViewPager(viewpager_article);
        onLoadFinished();
    }

    private void setupViewPager(ViewPager viewPager, List<ArticleCategory> categoryList) {
        // A date change makes the presenter load again, and each category list that arrives
        // rebuilds this adapter. The pages therefore get new dates only through that rebuild.
        adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < categoryList.size(); i++) {
            ArticleCategory articleCategory = categoryList.get(i);
            // Each page receives a copy of the shop id and of the dates as they are now.
            PurchaseArticleCompareFragment fragment = PurchaseArticleCompareFragment.newInstance(getShopId(), articleCategory, getStartDate(), getEndDate());
            adapter.addFragment(fragment, articleCategory.getName());
        }
        // Keeps every page alive, so with 4 categories the limit is 3 and no page is dropped when
        // swiping. With one category or none the value is 0 or -1, and ViewPager raises any value
        // below 1 to its default of 1.
        viewPager.setOffscreenPageLimit(categoryList.size() - 1);
        viewPager.setAdapter(adapter);
    }

    public ArticleCategory getCurrentCategory() {
        ArticleCategory category = null;
        // Returns null when no list has loaded, the list is empty, or the pager position is
        // outside it.
        if (!CommonUtils.isEmpty(categories)) {
            int pos = viewpager_article.getCurrentItem();
            if (pos >= 0 && pos < categories.size()) {
                category = categories.get(pos);
            }
        }
        return category;
    }

    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        // Date changes are ignored until the fragment is attached and the base class has marked
        // its views prepared.
        if (!isAdded() || !isPrepared) {
            return;
        }
        mPresenter.loadData();
    }
}
