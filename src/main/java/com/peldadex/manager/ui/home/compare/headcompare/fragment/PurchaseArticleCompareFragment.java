/*
 * Hosts the article comparison for one shop: a date range selector above tabs, with one tab per
 * article category. process creates the presenter and requests the category list, which reads the
 * shop and dates back through getShopId, getStartDate and getEndDate. The presenter answers with
 * renderCategories, which builds one ArticleCategoryFragment page per category and links the tabs
 * to the pager. A new date choice or the error view's retry repeats the request, and onDestroy
 * clears the pager, the tabs and the shared ArticleCompareManager state.
 */
package com.peldadex.manager.ui.home.compare.headcompare.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseLazyFragment;
import com.peldadex.manager.bean.statistic.SelectedArticleCategory;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.compare.headcompare.ArticleCompareManager;
import com.peldadex.manager.ui.home.compare.headcompare.iview.IPurchaseArticleCompareView;
import com.peldadex.manager.ui.home.compare.headcompare.presenter.PurchaseArticleComparePresenter;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Date;
import java.util.List;

public class PurchaseArticleCompareFragment extends BaseLazyFragment
        implements View.OnClickListener, DuringDateSelectView.OnDuringDateSelectListener, IPurchaseArticleCompareView {
    private ImageButton ib_sort;
    private LinearLayout layout_content;
    private DuringDateSelectView layout_select_during_date;
    private TabLayout tabs_article_type;
    private EmptyLayout mEmptyLayout;
    private ViewPager viewpager_article;

    private PurchaseArticleComparePresenter mPresenter;

    /**
     * The shop id is stored under the key that getShopId reads. The shop name is stored but is not
     * read back in this class.
     */
    public static PurchaseArticleCompareFragment newInstance(String shopId, String shopName) {
        PurchaseArticleCompareFragment fragment = new PurchaseArticleCompareFragment();

        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putString("shop_name", shopName);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_headquarters_purchase_compare_article;
    }

    @Override
    protected void initView() {
        layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
        ib_sort = (ImageButton) mFinder.find(R.id.ib_sort);

        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
        tabs_article_type = (TabLayout) mFinder.find(R.id.tabs_article_type);
        viewpager_article = (ViewPager) mFinder.find(R.id.viewpager_article);

        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(getActivity(), layout_content);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        // Retry goes through mPresenter, which only process sets, so the button relies on process
        // having run.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPresenter.getArticleList();
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        ib_sort.setOnClickListener(this);
        // Every completed date choice triggers a new category request through onDuringDateSelect.
        layout_select_during_date.setOnDuringDateSelectListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new PurchaseArticleComparePresenter(this);
        mPresenter.getArticleList();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // ArticleCompareManager is reached through getInstance, so its contents persist beyond
        // this fragment unless they are cleared here.
        viewpager_article.removeAllViews();
        tabs_article_type.removeAllTabs();
        ArticleCompareManager.getInstance().clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_sort:
                break;

            default:
                break;
        }
    }

    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        mPresenter.getArticleList();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        mEmptyLayout.hideError();
    }

    /**
     * When an empty layout exists, the error replaces the content and offers a retry button.
     * Without one, the error message falls back to a short toast.
     */
    @Override
    public void onLoadError(NetWorkError error) {
        if (mEmptyLayout != null) {
            mEmptyLayout.showError(error);
        } else {
            ToastUtils.showShort(getActivity(), error.getMsg());
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return getActivity();
    }

    @Override
    public String getShopId() {
        // Read from the arguments on every call rather than cached, so it works whenever the
        // arguments are set.
        return getArguments().getString("shop_id");
    }

    @Override
    public Date getStartDate() {
        return layout_select_during_date.getStartDate();
    }

    @Override
    public Date getEndDate() {
        return layout_select_during_date.getEndDate();
    }

    @Override
    public void renderCategories(List<SelectedArticleCategory> articleCategories) {
        // Each call builds a new adapter, so a repeated request after a date change replaces every
        // category page rather than updating the existing ones.
        setupViewPager(viewpager_article, articleCategories);
        tabs_article_type.setupWithViewPager(viewpager_article);
    }


    private void setupViewPager(ViewPager viewPager,  List<SelectedArticleCategory> articleCategories) {
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());

        for (int i = 0; i < articleCategories.size(); i++) {
            SelectedArticleCategory categoryEntity = articleCategories.get(i);
            // Every page gets this fragment's shop id plus its own category id, and the category
            // name is passed along as the page title.
            adapter.addFragment(ArticleCategoryFragment.newInstance(getShopId(), categoryEntity.getId()), categoryEntity.getName());
        }
        // A limit of size minus one keeps every page alive once it is created. For example, 4
        // categories give a limit of 3, so swiping between tabs does not destroy a page.
        viewPager.setOffscreenPageLimit(articleCategories.size() - 1);
        viewPager.setAdapter(adapter);
    }
}
