/*
 * Compares stock across several shops, with one tab and page for each article category. process()
 * asks the presenter for the categories. onLoadArticleCategoryComplete then builds one list
 * fragment per category id, links the tabs to the pager, and decides whether to show the empty
 * state. Load failures cover the stock area with an error view, whose button requests the
 * categories again. Taps on the search bar go to the presenter, with a guard against opening the
 * search page more than once.
 */
package com.peldadex.manager.ui.home.stockview.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleStockCategoryEntity;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.stockview.fragment.MultipleShopStockCompareArticleListFragment;
import com.peldadex.manager.ui.home.stockview.iview.IMultipleShopStockCompareView;
import com.peldadex.manager.ui.home.stockview.presenter.MultipleShopStockComparePresenter;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * @Description:多店库存对比二级页面
 */
public class MultipleShopStockCompareActivity extends HomePermissionCloseableBasePageActivity implements
		IMultipleShopStockCompareView, ViewPager.OnPageChangeListener {

	private TabLayout tabs_article_type;
	private ViewPager viewpager_article;
	private MultipleShopStockComparePresenter mPresenter;
	private LinearLayout ll_search;
	private LinearLayout layout_stock;
	private EmptyLayout mEmptyLayout;
	/**
	 * Set on the first search tap and cleared in onResume, so a second tap is ignored until the
	 * page is shown again.
	 */
	private boolean isStartPage = false;
	/**
	 * Kept from the last category callback so that setEmpty can check how many categories there
	 * are.
	 */
	private List<ArticleStockCategoryEntity> categoryEntityList;

	@Override
	public int setContentView() {
		return R.layout.activity_multiple_shop_stock_compare;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar("多店库存对比", null, null);
	}

	@Override
	protected void initViews() {
		tabs_article_type = (TabLayout) mFinder.find(R.id.tabs_article_type);
		viewpager_article = (ViewPager) mFinder.find(R.id.viewpager_article);
		ll_search = (LinearLayout) mFinder.find(R.id.ll_search);
		layout_stock = (LinearLayout) mFinder.find(R.id.layout_stock);

		buildEmptyLayout();
	}

	private void setupViewPager(ViewPager viewPager, List<ArticleStockCategoryEntity> allTypes) {
		HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
		// Tabs follow list order, and each tab is titled with its category name.
		for (int i = 0; i < allTypes.size(); i++) {
			ArticleStockCategoryEntity articleType = allTypes.get(i);
			adapter.addFragment(MultipleShopStockCompareArticleListFragment.newInstance(articleType.getId()),
					articleType.getName());
		}
		// The limit is one less than the page count, so every page stays alive; for example, 4
		// categories give a limit of 3, and all four fragments are kept.
		viewPager.setOffscreenPageLimit(allTypes.size() - 1);
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void setViewListener() {
		// This activity handles the search bar's clicks in onClick, which dispatches on the view
		// id.
		ll_search.setOnClickListener(this);
		viewpager_article.addOnPageChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the pager's views and all tabs after the base class has finished its own
		// teardown.
		viewpager_article.removeAllViews();
		tabs_article_type.removeAllTabs();
	}

	@Override
	protected void process() {
		mPresenter = new MultipleShopStockComparePresenter(this);

		mPresenter.loadCategoryInfoFromServer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the search tap when returning from the search page.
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
			// 防止重复点击多次打开搜索页
			if (!isStartPage) {
				isStartPage = true;
				mPresenter.clickSearch();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadArticleCategoryComplete(List<ArticleStockCategoryEntity> articleTypes) {
		categoryEntityList = articleTypes;
		// A null list skips building the pager, but setEmpty below still runs.
		if (articleTypes != null) {
			setupViewPager(viewpager_article, articleTypes);
			tabs_article_type.setupWithViewPager(viewpager_article);

			// Called by hand so the first page goes through the same callback as later page
			// changes; the callback only writes a debug log.
			onPageSelected(0);
		}
		setEmpty();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onLoadFinish() {
		mEmptyLayout.hideError();
	}

	private void refrushData() {
		mPresenter.loadCategoryInfoFromServer();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		setError(msg);
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, layout_stock);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_get_info_null));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refrushData();
			}
		});
	}

	private void setEmpty() {
		// The empty state needs a non-null list with at most one entry; for example, a single
		// category counts as empty and hides the stock area.
		if (categoryEntityList != null && mEmptyLayout != null && categoryEntityList.size() <= 1) {
			mEmptyLayout.showEmpty();
			layout_stock.setVisibility(View.INVISIBLE);
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
			layout_stock.setVisibility(View.VISIBLE);
		}
	}

	private void setError(NetWorkError msg) {
		// Sets the error text from the error's message before showing the error view.
		mEmptyLayout.setErrorMessage(msg.getMsg());
		mEmptyLayout.showError(msg);
		layout_stock.setVisibility(View.INVISIBLE);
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

}
