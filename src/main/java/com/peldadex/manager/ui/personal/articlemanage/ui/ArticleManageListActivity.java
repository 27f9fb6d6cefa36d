/*
 * Shows one shop's articles as a tabbed pager, with one ArticleManageListFragment per category.
 * The shop arrives as a JSON string in the "shop" extra, and getShop parses it again on every
 * call. process creates the presenter and asks it to load from the server, and
 * onLoadArticleInfoComplete rebuilds the pager and binds the tabs to it. The isStartPage flag lets
 * only one of the add, sort and search actions open a page until onResume clears it. Reloads
 * follow an OK activity result, or wait for the next onResume when a category-name event sets
 * needRefrushOnResume.
 */
package com.peldadex.manager.ui.personal.articlemanage.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.configure.BusinessConstants;
import com.peldadex.manager.external.eventbus.articlemanager.EventArticleManagerPermissionDenied;
import com.peldadex.manager.external.eventbus.articlemanager.EventModifyCategoryName;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.ui.ArticleCategorySortActivity;
import com.peldadex.manager.ui.personal.articlemanage.fragment.ArticleManageListFragment;
import com.peldadex.manager.ui.personal.articlemanage.iview.IArticleManageListView;
import com.peldadex.manager.ui.personal.articlemanage.presenter.ArticleManageListPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * 文章管理首页列表
 */
@SuppressWarnings("deprecation")
public class ArticleManageListActivity extends BasePagerActivity implements IArticleManageListView {

    // ---------------------------------------------------视图---------------------------------------------
    private TabLayout tabs_article_type;
    private ImageButton ib_set_category_sort;
    private ViewPager viewpager_article;

    private EmptyLayout mEmptyLayout;
    private LinearLayout layout_content;
    private LinearLayout ll_search;

    /**
     * Passed to the sort page, but onActivityResult reacts to any OK result without comparing the
     * request code.
     */
    private static final int CATEGORY_SORT_REQEUST_CODE = 0x1;

    // ---------------------------------------------------数据---------------------------------------------
    private ArticleManageListPresenter mPresenter;
    /**
     * Last category list delivered by the presenter; setEmpty reads it, and it stays null until
     * the first load completes.
     */
    private List<ArticleCategoryEntity> articleCategorys;
    /**
     * Set when a page is launched and cleared in onResume, so a double tap opens only one page.
     */
    private boolean isStartPage = false;

    // 是否有权限（有权限才能有编辑，删除功能）
    private boolean hasPermission = true;

    /**
     * Set by the category-name event so onResume reloads once; onActivityResult checks it to avoid
     * a second load.
     */
    private boolean needRefrushOnResume = false;

    /**
     * 打开文章列表页
     *
     * @param context
     * @param shop
     */
    public static void startPage(Activity context, Shop shop) {
        Intent intent = new Intent(context, ArticleManageListActivity.class);
        // Serialised with fastjson; getShop parses this same extra back into a Shop.
        intent.putExtra("shop", JSONObject.toJSONString(shop));
        context.startActivity(intent);
        // Passing zero for both resources turns off the transition animation for this launch.
        context.overridePendingTransition(0, 0);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_article_manage_list;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The right-hand "add" action lives in the container that handlePermission shows or hides.
        setDefaultToolBar(getShopName(), ResourceUtils.getString(R.string.add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isStartPage) {
                    // A null parent id becomes "", so it counts as a sub-shop; "0" or "-3" (any
                    // case) gives false, and any other value such as "12" gives true.
                    String pid = getShop().getParentId();
                    if (null == pid) {
                        pid = "";
                    }
                    boolean isSubShop =
                            !pid.equalsIgnoreCase("0")
                                    && !pid.equalsIgnoreCase("-3");
                    AddArticleActivity.startActivity(getCpxActivity(), null, getShopId(), isSubShop, 0);
                    // Set only after the launch, so taps before the next onResume are ignored.
                    isStartPage = true;
                }
            }
        });
    }

    @Override
    protected void initViews() {
        tabs_article_type = (TabLayout) mFinder.find(R.id.tabs_article_type);
        ib_set_category_sort = (ImageButton) mFinder.find(R.id.ib_set_category_sort);
        viewpager_article = (ViewPager) mFinder.find(R.id.viewpager_article);
        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
        ll_search = (LinearLayout) mFinder.find(R.id.ll_search);
        buildEmptyLayout();

    }

    /**
     * ViewPaper设置适配器
     *
     * @param viewPager
     */
    private void setupViewPager(ViewPager viewPager, List<ArticleCategoryEntity> allCategorys) {
        // A new adapter is built on every load, so the old fragments are replaced rather than
        // updated.
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < allCategorys.size(); i++) {
            ArticleCategoryEntity categoryEntity = allCategorys.get(i);
            // The permission value is captured when each fragment is created.
            adapter.addFragment(ArticleManageListFragment.newInstance(
                    categoryEntity.getId(), getShop(), hasPermission()), categoryEntity.getName());
        }
        // Keeps every other category page alive; with 5 categories the limit is 4.
        viewPager.setOffscreenPageLimit(allCategorys.size() - 1);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void setViewListener() {
        ll_search.setOnClickListener(this);
        ib_set_category_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isStartPage) {
                    // Started for a result so that onActivityResult can reload after the order
                    // changes.
                    ArticleCategorySortActivity.startPage(getCpxActivity(), getShopId(),
                            BusinessConstants.ArticleCategorySortPageType.getArticleManagerPageType(), 0,
                            CATEGORY_SORT_REQEUST_CODE);
                    isStartPage = true;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, and empties the pager and tab views this screen filled.
        viewpager_article.removeAllViews();
        tabs_article_type.removeAllTabs();
    }

    @Override
    protected void process() {
        mPresenter = new ArticleManageListPresenter(this);
        // First load of categories from the server, with the results returned through
        // onLoadArticleInfoComplete.
        mPresenter.loadArticleInfoFromServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen re-enables the launch actions.
        isStartPage = false;
        if (needRefrushOnResume) {
            // Refresh deferred from the category-name event, done once and then cleared.
            mPresenter.loadArticleInfoFromServer();
            needRefrushOnResume = false;
        }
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
                    // The flag is set before the presenter call, so repeated taps cannot start the
                    // search page twice.
                    isStartPage = true;
                    mPresenter.clickSearch();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadArticleInfoComplete(List<ArticleCategoryEntity> articleTypes) {
        articleCategorys = articleTypes;
        setupViewPager(viewpager_article, articleTypes);
        // Binds the tabs after the new adapter is set, so the tabs match the rebuilt pages.
        tabs_article_type.setupWithViewPager(viewpager_article);
    }

    @Override
    public String getShopId() {
        return getShop().getId();
    }

    @Override
    public String getShopName() {
        return getShop().getName();
    }

    @Override
    public Shop getShop() {
        // Returns null when the extra is missing or empty, and an empty Shop when parsing throws;
        // getShopId and getShopName dereference the result.
        Shop shop = null;
        String shopStr = getIntent().getStringExtra("shop");
        if (!TextUtils.isEmpty(shopStr)) {
            try {
                shop = JSONObject.parseObject(shopStr, Shop.class);
            } catch (Exception e) {
                shop = new Shop();
            }
        }
        return shop;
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
     * 刷新数据
     */
    private void refrushData() {
        // Used by the error layout's retry button; it reloads categories from the local database,
        // not the server.
        mPresenter.loadArticleCategoryFromDB();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        setError(msg);
    }

    @Override
    public void handlePermission(boolean hasPermission) {
        // Stored so that fragments built later by setupViewPager receive the current value.
        this.hasPermission = hasPermission;
        if (hasPermission) {
            toolbar.getRightContainertView()
                    .setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the container's space in the toolbar, so the title does not shift.
            toolbar.getRightContainertView()
                    .setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean hasPermission() {
        return hasPermission;
    }

    protected void buildEmptyLayout() {
        // The empty and error states are drawn over layout_content.
        mEmptyLayout = new EmptyLayout(this, layout_content);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_get_info_null));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refrushData();
            }
        });
    }

    /**
     * 显示空布局
     */
    private void setEmpty() {
        // The empty notice appears only with a list of zero or one category; a null list or two or
        // more hide both states.
        if (articleCategorys == null || mEmptyLayout == null || articleCategorys.size() > 1) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
        else {
            mEmptyLayout.showEmpty();
        }
    }

    private void setError(NetWorkError error) {
            // Falls back to a toast when the error layout has not been built.
            if (mEmptyLayout != null) {
                mEmptyLayout.showError(error);
            } else {
                ToastUtils.showShort(ArticleManageListActivity.this, error.getMsg());
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload needs an OK result and a pager that has already been filled once.
        // onActivityResult runs before onResume, so a refresh already pending there is left to
        // onResume instead of loading twice.
        if (resultCode == RESULT_OK && viewpager_article.getAdapter() != null) {
            if (!needRefrushOnResume) {
                mPresenter.loadArticleInfoFromServer();
            }
        }
    }

    /**
     * Event-bus handler: it marks the user as lacking permission and hides the add action.
     */
    public void onEventMainThread(EventArticleManagerPermissionDenied event) {
        handlePermission(false);
    }

    /**
     * Event-bus handler: it only marks a reload for the next resume instead of reloading in the
     * background.
     */
    public void onEventMainThread(EventModifyCategoryName event) {
        needRefrushOnResume = true;
    }

}
