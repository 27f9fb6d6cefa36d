/*
 * Shows one shop's dish categories as tabs, each backed by a list fragment, next to a filter panel
 * that starts hidden. process() creates the presenter and asks it for categories. Its callback
 * onLoadCategoryInfoComplete builds the pager and tabs and then sets the empty state, while
 * failures go to the error view, whose retry button repeats the request. The toolbar arrow, the
 * hardware back key and the filter button all check whether the panel is showing, to decide
 * between closing it and leaving. The chosen filter lives in a map that is handed to the panel
 * when it opens and replaced when an EventFilter arrives.
 */
package com.peldadex.manager.ui.home.dishescostcard.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.dishescostcard.DishesCategory;
import com.peldadex.manager.external.eventbus.statistic.dishescostcard.EventDishesCostCardFilterChanged;
import com.peldadex.manager.external.eventbus.stockview.EventFilter;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.dishescostcard.fragment.ShopDishesCostCardDishesListFragment;
import com.peldadex.manager.ui.home.dishescostcard.fragment.ShopDishesCostCardFilterFragment;
import com.peldadex.manager.ui.home.dishescostcard.iview.IShopDishesCostCardView;
import com.peldadex.manager.ui.home.dishescostcard.presenter.ShopDishesCostCardPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ShopDishesCostCardActivity extends HomePermissionCloseableBasePageActivity implements ViewPager.OnPageChangeListener, IShopDishesCostCardView {

    /**
     * Tag under which process() adds the filter fragment; showFilter, hideFilter and isFilterShow
     * look it up by this tag, so they depend on that add having run first.
     */
    private static final String FILTER_FRAGMENT_TAG = "filterFragment"; //筛选fragment TAG
	private TabLayout                    tabs_article_type;
    private ViewPager                    viewpager_article;

    private EmptyLayout mEmptyLayout;
    private LinearLayout layout_content;
    /**
     * Null until the first load returns; while null, setEmpty shows the content rather than the
     * empty view.
     */
    private List<DishesCategory>         categoryEntityList;
    private LinearLayout                 ll_search;       //搜索按钮

    private ShopDishesCostCardFilterFragment filterFragment; //筛选fragment
    private LinearLayout                     layout_stock;   //筛选显示时隐藏的layout
    private LinearLayout                     ll_filter;      //筛选按钮
    private ImageView                        iv_filter;      //筛选图标

    private ShopDishesCostCardPresenter mPresenter;

    /**
     * Set when search is clicked, so a second tap before this page resumes does not start the
     * search again; onResume clears it.
     */
    private boolean isStartPage = false;
    /**
     * Current filter selection, each key mapping to its set of chosen values; getFilter returns
     * this same map, not a copy.
     */
    private Map<String, HashSet<String>> filter           = new HashMap<String, HashSet<String>>();//存放筛选结果

    @Override
    public int setContentView() {
        return R.layout.activity_shop_dishes_cost_card;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(getShopName(), "添加", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchDishesActivity.launchActivity(getCpxActivity(), getShopId());
            }
        });
        // The back arrow first closes an open filter panel and only leaves the page when the panel
        // is already hidden.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFilterShow()) {
                    hideFilter();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        tabs_article_type     = (TabLayout) mFinder.find(R.id.tabs_article_type);
        viewpager_article     = (ViewPager) mFinder.find(R.id.viewpager_article);
        layout_content        = (LinearLayout) mFinder.find(R.id.layout_content);
        ll_search             = (LinearLayout) mFinder.find(R.id.ll_search);
        ll_filter             = (LinearLayout) mFinder.find(R.id.ll_filter);
        iv_filter             = (ImageView) mFinder.find(R.id.iv_filter);
        layout_stock          = (LinearLayout) mFinder.find(R.id.layout_stock);

        // Created here, but only attached later, hidden, in process().
        filterFragment = ShopDishesCostCardFilterFragment.newInstance(getShopId());

        buildEmptyLayout();
    }

    /**
     * 设置指定的ViewPager
     * 
     * @param viewPager
     */
    private void setupViewPager(ViewPager viewPager, List<DishesCategory> allTypes) {

        // Adds one list fragment per category in list order, titled with the category name, so tab
        // i shows category i.
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());

        for (int i = 0; i < allTypes.size(); i++) {
            DishesCategory category = allTypes.get(i);
            adapter.addFragment(ShopDishesCostCardDishesListFragment.newInstance(category.getId(), getShopId()),
                category.getName());
        }
        // Keeps every other page alive; with 5 categories the limit is 4, so swiping never
        // recreates a list fragment.
        viewPager.setOffscreenPageLimit(allTypes.size() - 1);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void setViewListener() {
        ll_search.setOnClickListener(this);
        ll_filter.setOnClickListener(this);
        viewpager_article.addOnPageChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewpager_article.removeAllViews();
        tabs_article_type.removeAllTabs();
    }

    /**
     * 过滤器发生改变了，回调
     * 
     * @param event
     */
    public void onEventMainThread(EventFilter event) {
        // Any filter event closes the panel, whether or not the selection changed.
        hideFilter();

        boolean isSettingDefault = event.isSettingDefault();
        Map<String, HashSet<String>> selectfilter = event.getFilter();
        // A default setting copies the selection in without posting a change event.
        if (isSettingDefault) {
            filter.clear();
            filter.putAll(selectfilter);
        }else {
            // Change is detected by comparing both maps' JSON text, ignoring case; if the texts
            // match, nothing is copied and no EventDishesCostCardFilterChanged is posted.
            if (!JSONObject.toJSONString(filter)
                .equalsIgnoreCase(JSONObject.toJSONString(selectfilter))) {
                filter.clear();
                filter.putAll(selectfilter);
                EventBus.getDefault()
                    .post(new EventDishesCostCardFilterChanged());
            }
        }

    }

    @Override
    protected void process() {
        mPresenter = new ShopDishesCostCardPresenter(this);
        mPresenter.loadCategoryInfoFromServer();
        
        // Adds and hides the filter fragment in a single transaction, so the tag lookups find it
        // from now on; commitAllowingStateLoss lets the commit go through even after state has
        // been saved.
        getSupportFragmentManager().beginTransaction()
        .add(R.id.layout_filter, filterFragment, FILTER_FRAGMENT_TAG)
        .hide(filterFragment)
        .commitAllowingStateLoss();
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
                    isStartPage = true;
                    mPresenter.clickSearch();
                }
                break;
            case R.id.ll_filter:
                if (isFilterShow()) {
                    hideFilter();
                } else {
                    showFilter();
                }
                break;
        }
    }

    @Override
    public void onLoadCategoryInfoComplete(List<DishesCategory> categoryList) {
        categoryEntityList = categoryList;
        // A null list skips the pager setup, but setEmpty still runs; with categoryEntityList null
        // it shows the content and clears both the empty and error views.
        if (categoryList != null) {
            setupViewPager(viewpager_article, categoryEntityList);
            tabs_article_type.setupWithViewPager(viewpager_article);

            // Reports page 0 as selected once the tabs are attached; onPageSelected only logs the
            // position.
            onPageSelected(0);
        }
        setEmpty();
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
        // Read from the "shop" extra on every call; getShopId and getShopName both go through it
        // and need that extra to be present.
        return (Shop) getIntent().getSerializableExtra("shop");
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onLoadFinish() {
        mEmptyLayout.hideError();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        setError(msg);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, layout_content);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_get_info_null));

        // Retry reloads categories, which ends again in onLoadCategoryInfoComplete or onLoadError.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadCategoryInfoFromServer();
            }
        });
    }

    /**
     * 设置页面的空状态
     */
    private void setEmpty() {
        // 没有菜品类别信息
        if (categoryEntityList != null && mEmptyLayout != null && categoryEntityList.size() <= 1) {
            // One category or none counts as empty: with a list of size 1 the empty message shows
            // and the content is hidden; with 2 or more the content shows.
            mEmptyLayout.showEmpty();
            layout_content.setVisibility(View.INVISIBLE);
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
            layout_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置页面的错误信息
     */
    private void setError(NetWorkError msg) {
        mEmptyLayout.setErrorMessage(msg.getMsg());
        // The content stays hidden until a retry brings a list back.
        mEmptyLayout.showError(msg);
        layout_content.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        DebugLog.d("onPageSelected:" + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //=====================
    // 【筛选】
    //=====================

    /**
     * 显示筛选
     */
    private void showFilter() {
        // The stock area is hidden while the panel is open. The filter map is pushed to the panel
        // only if it was hidden, so reopening it restores the last choice.
        layout_stock.setVisibility(View.INVISIBLE);

        boolean hidden = getSupportFragmentManager().findFragmentByTag(FILTER_FRAGMENT_TAG).isHidden();
        if (hidden) {
            filterFragment.setSelectFilter(filter);
            getSupportFragmentManager().beginTransaction().show(filterFragment).commitAllowingStateLoss();
        }

        // The icon turns to 180 degrees while the panel is open and back to 0 in hideFilter.
        iv_filter.setRotation(180);
    }

    /**
     * 关闭筛选
     */
    private void hideFilter() {
        layout_stock.setVisibility(View.VISIBLE);

        boolean hidden = getSupportFragmentManager().findFragmentByTag(FILTER_FRAGMENT_TAG).isHidden();
        // Commits a hide only if the panel is showing; on a hidden panel this just restores the
        // stock layout and the icon.
        if (!hidden) {
            getSupportFragmentManager().beginTransaction().hide(filterFragment).commitAllowingStateLoss();
        }

        iv_filter.setRotation(0);
    }

    /**
     * 返回筛选是否显示
     *
     * @return
     */
    private boolean isFilterShow() {
        boolean hidden = getSupportFragmentManager().findFragmentByTag(FILTER_FRAGMENT_TAG).isHidden();
        return !hidden;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 监听物理返回键盘
        boolean ret = false;
        // Only the press-down of the back key is handled and consumed; its release, and every
        // other key, go to the normal dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (isFilterShow()) {
                hideFilter();
            } else {
                onBackPressed();
            }
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

	/**
	 * The live map is returned, so callers see later replacements made by onEventMainThread.
	 */
	public Map<String, HashSet<String>> getFilter() {
		return filter;
	}

}
