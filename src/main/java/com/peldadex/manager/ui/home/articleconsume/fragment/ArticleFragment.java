/*
 * Hosts a shop's article consumption view: a period selector, a category sort button and one tab
 * page per category. process creates the presenter and starts getArticleConsumeList; results come
 * back through callbacks such as setTimeListView, renderCategories and onLoadError.
 * renderCategories builds an ArticleConsumeFragmentV1 for each category using this shop's id.
 * Choosing a period or tapping retry reloads through the same call, and getAccountTime exposes the
 * chosen period. The sort button opens the category sort screen, whose saved JSON result is parsed
 * in onActivityResult and passed to the presenter's sortComplete.
 */
package com.peldadex.manager.ui.home.articleconsume.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseLazyFragment;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.articleconsume.categorysort.activity.ArticleConsumeCategorySortActivity;
import com.peldadex.manager.ui.home.articleconsume.iview.IArticleConsumeShopView;
import com.peldadex.manager.ui.home.articleconsume.presenter.ArticleConsumeShopPresenter;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.AccountTimeSelectView;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * @ClassName: ArticleFragment.java
 * @Description: 门店物品消耗的Fragment , 按分类显示物品消耗
 */
public class ArticleFragment extends BaseLazyFragment implements IArticleConsumeShopView, View.OnClickListener, AccountTimeSelectView.OnAccountTimeSelectListener {

    /**
     * onActivityResult matches this request code to recognise the return from the category sort
     * screen.
     */
    public static final int SORT_REQUEST_CODE = 1; // 分类排序的请求码

    private EmptyLayout mEmptyLayout;
    private ArticleConsumeShopPresenter mPresenter;
    private TabLayout tabs_article_type;
    private ViewPager viewpager_article;
    private AccountTimeSelectView layout_select_account_time;
    private ImageButton ib_sort;
    private LinearLayout layout_content;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_consume;
    }

    /**
     * @return 门店物品消耗fragment
     */
    public static ArticleFragment newInstance(String shopId, String shopName) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putString("shop_name", shopName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        layout_select_account_time = (AccountTimeSelectView) mFinder.find(R.id.layout_select_account_time);
        ib_sort = (ImageButton) mFinder.find(R.id.ib_sort);
        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
        tabs_article_type = (TabLayout) mFinder.find(R.id.tabs_article_type);
        viewpager_article = (ViewPager) mFinder.find(R.id.viewpager_article);
        buildEmptyLayout();
    }

    /**
     * 统一初始化异常布局
     */
    protected void buildEmptyLayout() {
        // The error view's retry button reruns the same load that process and period changes use.
        mEmptyLayout = new EmptyLayout(getCpxActivity(), layout_content);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getArticleConsumeList();
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        ib_sort.setOnClickListener(this);
        // This fragment handles both sort button clicks and period selections.
        layout_select_account_time.setOnAccountTimeSelectListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new ArticleConsumeShopPresenter(this);
        mPresenter.getArticleConsumeList();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pages and tabs are cleared on destroy, so the pager and the tab strip no longer hold the
        // old category views or tabs.
        viewpager_article.removeAllViews();
        tabs_article_type.removeAllTabs();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        // Finishing a load clears any error view shown earlier.
        mEmptyLayout.hideError();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        // If the error layout has not been built yet, the message is shown as a toast instead.
        if (mEmptyLayout != null) {
            mEmptyLayout.showError(error);
        } else {
            ToastUtils.showShort(mActivity, error.getMsg());
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        // Returns getActivity() rather than the base class's mActivity, so the result is null
        // while the fragment is detached.
        return getActivity();
    }


    @Override
    public void setTimeListView(List<AccountTime> times, AccountTime selectTime) {
        layout_select_account_time.setSelectTimeView(selectTime);
        layout_select_account_time.setAccountTimeList(times);
    }

    @Override
    public void renderCategories(List<ArticleConsumeCategory> categories) {
        // The adapter must be on the pager before setupWithViewPager so that the tabs are built
        // from the new adapter's pages.
        setupViewPager(viewpager_article, categories);
        tabs_article_type.setupWithViewPager(viewpager_article);
    }

    /**
     * 设置ViewPager
     * @param viewPager
     * @param categories
     */
    private void setupViewPager(ViewPager viewPager, List<ArticleConsumeCategory> categories) {
        // A fresh adapter is built on every render. Each page is an ArticleConsumeFragmentV1 for
        // this shop and the category's id, titled with the category's name.
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < categories.size(); i++) {
            ArticleConsumeCategory categoryEntity = categories.get(i);
            adapter.addFragment(ArticleConsumeFragmentV1.newInstance(getShopId(), categoryEntity.getId()), categoryEntity.getName());
        }
        // Keeps every page except the current one alive offscreen; for example, 4 categories give
        // a limit of 3. With one category or none the value is below 1, which ViewPager raises to
        // its default of 1.
        viewPager.setOffscreenPageLimit(categories.size() - 1);
        viewPager.setAdapter(adapter);

    }

    @Override
    public String getShopId() {
        // Read from the arguments on every call, using the key that newInstance wrote.
        return getArguments().getString("shop_id");
    }

    @Override
    public int getFilterId() {
        // This screen always reports filter 0.
        return 0;
    }

    @Override
    public AccountTime getAccountTime() {
        // Gives the presenter, through the view interface, the period currently chosen in the
        // selector.
        return layout_select_account_time.getAccountTime();
    }

    /**
     * Any period choice reloads the whole list with the same call used on first load and on retry.
     */
    @Override
    public void onAccountTimeSelect(AccountTime time) {
        //刷新页面
        mPresenter.getArticleConsumeList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_sort) {
            Intent intent = new Intent(getCpxActivity(), ArticleConsumeCategorySortActivity.class);
            intent.putExtra("shop_id", getShopId());
            // The shop id travels with the intent so the sort screen can work on this shop's
            // categories.
            startActivityForResult(intent, SORT_REQUEST_CODE);
            // The custom transition is applied right after the launch.
            getCpxActivity().overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so leaving the sort screen without a successful save
        // changes nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SORT_REQUEST_CODE:
                    // This key matches the one ArticleConsumeCategorySortPresenter.save fills with
                    // the JSON of the saved list, with shown categories first.
                    String select_category = data.getStringExtra("article_category");
                    DebugLog.d("select_category:" + select_category);
                    // An empty extra is ignored. Otherwise the JSON array is turned back into
                    // categories and handed to the presenter to apply the new order.
                    if (!TextUtils.isEmpty(select_category)) {
                        List<ArticleConsumeCategory> categories = JSONObject.parseArray(select_category, ArticleConsumeCategory.class);
                        mPresenter.sortComplete(categories);
                    }
                    break;
            }
        }
    }

    /**
     * Entry point for a search action triggered from outside this fragment, delegated to the
     * presenter.
     */
    public void search() {
        mPresenter.clickSearch();
    }
}
