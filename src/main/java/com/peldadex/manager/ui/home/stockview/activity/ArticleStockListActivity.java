/*
 * Shows a shop's stock split into category tabs, with a filter panel and header totals for the
 * selected category. process() creates the presenter, requests data with the current filter and
 * adds the filter fragment hidden. When the presenter reports the categories, each one gets an
 * ArticleStockListFragment page in the ViewPager, linked to the tabs, and each page change writes
 * that category's count and amount into the header. The filter map and categoryEntityList are the
 * state shared across these steps: filter events replace the map and reload only when it changed,
 * and a warning-setup event reloads with the same map.
 */
package com.peldadex.manager.ui.home.stockview.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.stockview.EventFilter;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleStockCategoryEntity;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.stockview.event.SetArticleUpperWarningCompleteEvent;
import com.peldadex.manager.ui.home.stockview.fragment.ArticleStockListFragment;
import com.peldadex.manager.ui.home.stockview.fragment.StockViewFilterFragment;
import com.peldadex.manager.ui.home.stockview.iview.IArticleStockListView;
import com.peldadex.manager.ui.home.stockview.presenter.ArticleStockListPresenter;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ArticleStockListActivity extends HomePermissionCloseableBasePageActivity
		implements IArticleStockListView, ViewPager.OnPageChangeListener {

	private EmptyLayout mEmptyLayout;
	private TabLayout tabs_article_type;
	private ViewPager viewpager_article;
	private LinearLayout ll_search;
	private LinearLayout ll_filter;
	private ImageView iv_filter;
	private LinearLayout layout_content;
	private LinearLayout layout_stock;
	private ArticleStockListPresenter mPresenter;
	/**
	 * Guards against starting the search page twice from quick taps; onResume clears it when this
	 * screen is shown again.
	 */
	private boolean isStartPage = false;
	/**
	 * The last category list from the presenter; onPageSelected indexes it by tab position, so it
	 * must match the pages built from it.
	 */
	private List<ArticleStockCategoryEntity> categoryEntityList;
	private TextView tv_stock_article_count; // 门店库存商品数量title：在库
	private TextView tv_stock_article_total_amount;// 门店库存商品金额

	/** 被选中的分类及子分类 */
	private Map<String, HashSet<String>> filter = new HashMap<String, HashSet<String>>();

	private StockViewFilterFragment filterFragment;
	/**
	 * Tag used by showFilter, hideFilter and isFilterShow to find the fragment; they need
	 * process() to have added it, otherwise findFragmentByTag returns null.
	 */
	private static final String FILTER_FRAGMENT_TAG = "filterFragment";

	@Override
	public int setContentView() {
		return R.layout.activity_article_stock_list;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The right toolbar action opens the monthly comparison page for this shop, built from the
		// intent's shop id and name.
		setDefaultToolBar(getShopName(), "月对比", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Shop shop = new Shop();
				shop.setId(getStoreId());
				shop.setName(getShopName());
				ArticleStockMonthCompareActivity.startPage(getCpxActivity(), shop);

			}
		});
		// The toolbar back control first closes an open filter panel and only leaves the screen
		// when the panel is already hidden.
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isFilterShow()){
					hideFilter();
				} else {
					ArticleStockListActivity.this.onBackPressed();
				}
			}
		});
	}

	@Override
	protected void initViews() {
		tabs_article_type = mFinder.find(R.id.tabs_article_type);
		viewpager_article = mFinder.find(R.id.viewpager_article);
		layout_content = mFinder.find(R.id.layout_content);
		ll_search = mFinder.find(R.id.ll_search);
		ll_filter = mFinder.find(R.id.ll_filter);
		iv_filter = mFinder.find(R.id.iv_filter);
		layout_stock = mFinder.find(R.id.layout_stock);
		tv_stock_article_count = mFinder.find(R.id.tv_stock_article_count);
		tv_stock_article_total_amount = mFinder.find(R.id.tv_stock_article_total_amount);
		filterFragment = StockViewFilterFragment.newInstance(getStoreId());
		buildEmptyLayout();
	}

	/**
	 * Adds one page per category, titled with its name. The offscreen limit of size minus one
	 * keeps every page alive, so switching tabs does not rebuild them: 5 categories give a limit
	 * of 4. With a single category the value 0 is raised by ViewPager to its default of 1.
	 */
	private void setupViewPager(ViewPager viewPager, List<ArticleStockCategoryEntity> allTypes) {
		HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
		for (int i = 0; i < allTypes.size(); i++) {
			ArticleStockCategoryEntity articleType = allTypes.get(i);
			adapter.addFragment(ArticleStockListFragment.newInstance(articleType.getId(), getStoreId()), articleType.getName());
		}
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
		// Clears the pager views and tabs when the screen is destroyed.
		viewpager_article.removeAllViews();
		tabs_article_type.removeAllTabs();
	}

	/**
	 * 过滤商品
	 * 
	 * @param event
	 */
	public void onEventMainThread(EventFilter event) {
		// The panel is closed on every filter event. A default-setting event only copies the
		// selection and does not reload. Otherwise the old and new maps are compared as JSON text,
		// ignoring case, and the server is asked again only when they differ.
		hideFilter();
		boolean isSettingDefault = event.isSettingDefault();
		Map<String, HashSet<String>> selectfilter = event.getFilter();
		if (isSettingDefault) {
			filter.clear();
			filter.putAll(selectfilter);
		} else {
			// 判断两次过滤内容是否一样，如果一样则不联网获取商品信息
			if (!JSONObject.toJSONString(filter).equalsIgnoreCase(JSONObject.toJSONString(selectfilter))) {
				// 保存筛选条件
				filter.clear();
				// The map is replaced in place rather than reassigned, so the same filter object
				// stays in use by the other methods here.
				filter.putAll(selectfilter);
				mPresenter.loadArticleInfoFromServer(filter);
			}
		}
	}

	@Override
	protected void process() {
		mPresenter = new ArticleStockListPresenter(this);
		// The first load uses the still-empty filter. The filter fragment is added and hidden in
		// the same transaction, so it exists before any show, hide or isFilterShow call looks it
		// up.
		mPresenter.loadArticleInfoFromServer(filter);
		getSupportFragmentManager().beginTransaction().add(R.id.layout_filter, filterFragment, FILTER_FRAGMENT_TAG).hide(filterFragment)
				.commitAllowingStateLoss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the search entry once this screen is visible again.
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
			// The first tap sets the guard, so further taps do nothing until onResume resets it.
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
	public void onLoadArticleInfoComplete(List<ArticleStockCategoryEntity> articleTypes) {
		this.categoryEntityList = articleTypes;
		if (articleTypes != null) {
			setupViewPager(viewpager_article, articleTypes);
			tabs_article_type.setupWithViewPager(viewpager_article);
			if (!articleTypes.isEmpty()) {
				onPageSelected(0);
			}
		}
		setEmpty();
	}

	@Override
	public String getStoreId() {
		// The shop id and name come from the launching intent's "shop_id" and "shop_name" extras.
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
		// A successful load only hides the error view; the empty state is set in
		// onLoadArticleInfoComplete.
		mEmptyLayout.hideError();
	}

	private void refrushData() {
		mPresenter.loadArticleInfoFromServer(filter);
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
		// One category or none counts as no data, so a single-category result shows the empty
		// message and hides the content. A null list, or a missing empty layout, falls through to
		// showing the content.
		if (categoryEntityList != null && mEmptyLayout != null && categoryEntityList.size() <= 1) {
			// 如果没有数据
			mEmptyLayout.showEmpty();
			layout_content.setVisibility(View.INVISIBLE);
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
			layout_content.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * On a network error the error view shows the error's message, the content is hidden and both
	 * header totals are reset to "0".
	 */
	private void setError(NetWorkError error) {
		mEmptyLayout.setErrorMessage(error.getMsg());
		mEmptyLayout.showError(error);
		layout_content.setVisibility(View.INVISIBLE);
		tv_stock_article_count.setText("0");
		tv_stock_article_total_amount.setText("0");
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		DebugLog.d("onPageSelected:" + position);
		// The position indexes categoryEntityList, so this relies on the pages having been built
		// from that same list.
		setCategoryCountAmount(categoryEntityList.get(position));

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * A null or empty count or amount shows "0"; other values go through the StringUtils count and
	 * amount formatting.
	 */
	private void setCategoryCountAmount(ArticleStockCategoryEntity categoryEntity) {
		String stockCount = categoryEntity.getStockCount();
		if (!TextUtils.isEmpty(stockCount)) {
			tv_stock_article_count.setText(StringUtils.getFormatStatisticCountString(stockCount));
		} else {
			tv_stock_article_count.setText("0");
		}
		String stockAmount = categoryEntity.getStockAmount();
		if (!TextUtils.isEmpty(stockAmount)) {
			tv_stock_article_total_amount.setText(StringUtils.getFormatStatisticAmountString(stockAmount));
		} else {
			tv_stock_article_total_amount.setText("0");
		}
	}

	/**
	 * 显示筛选框
	 */
	private void showFilter() {
		// The stock header is hidden while the panel is open. The current filter is passed to the
		// fragment before it is shown, so the panel reflects the selection in use, and the arrow
		// icon is turned 180 degrees.
		layout_stock.setVisibility(View.INVISIBLE);
		boolean hidden = getSupportFragmentManager().findFragmentByTag(FILTER_FRAGMENT_TAG).isHidden();
		if (hidden) {
			filterFragment.setSelectFilter(filter);
			getSupportFragmentManager().beginTransaction().show(filterFragment).commitAllowingStateLoss();
		}
		iv_filter.setRotation(180);
	}

	/**
	 * 隐藏筛选框
	 */
	private void hideFilter() {
		// Mirrors showFilter: it shows the header again, hides the fragment only if it is visible
		// and turns the arrow back to 0.
		layout_stock.setVisibility(View.VISIBLE);
		boolean hidden = getSupportFragmentManager().findFragmentByTag(FILTER_FRAGMENT_TAG).isHidden();
		if (!hidden) {
			getSupportFragmentManager().beginTransaction().hide(filterFragment).commitAllowingStateLoss();
		}
		iv_filter.setRotation(0);
	}

	/**
	 * 查看筛选框是不是打开
	 * 
	 * @return
	 */
	private boolean isFilterShow() {
		boolean hidden = getSupportFragmentManager().findFragmentByTag(FILTER_FRAGMENT_TAG).isHidden();
		return !hidden;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back key press is consumed on key down, closing the panel or leaving the screen. The
		// matching key-up and all other keys go to the superclass.
		boolean handle = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isFilterShow()) {
				hideFilter();
			} else {
				onBackPressed();
			}
			handle = true;
		} else { // 其他按键交给父类处理
			handle = super.dispatchKeyEvent(event);
		}
		return handle;
	}

	/**
	 * 上下限设置完成
	 * 
	 * @param event
	 */
	public void onEventMainThread(SetArticleUpperWarningCompleteEvent event) {
		// After the upper-limit warnings are set, the data is reloaded with the filter already in
		// use.
		mPresenter.loadArticleInfoFromServer(filter);
	}

}
