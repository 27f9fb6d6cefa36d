/*
 * Shows article stock in a tabbed pager, with one page per article type, for the store given by
 * the intent's store_id extra. process creates the presenter and asks it to load from the server.
 * The presenter answers through onLoadArticleInfoComplete, onLoadFinish or onLoadError, and the
 * activity then builds the pages, links the tabs and updates the filter indicator. Search and
 * filter clicks go back to the presenter, guarded by isStartPage so that one tap opens at most one
 * page. A successful result from a launched page makes the presenter reload the types from the
 * database.
 */
package com.peldadex.manager.ui.home.stock.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.HomeFragmentAdapter;
import com.peldadex.manager.ui.home.launch.ArticleManager;
import com.peldadex.manager.ui.home.stock.fragment.ArticleStockListFragment;
import com.peldadex.manager.ui.home.stock.iview.IArticleStockListView;
import com.peldadex.manager.ui.home.stock.presenter.ArticleStockListPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.EmptyLayout;

import java.util.List;
import java.util.Set;

public class ArticleStockListActivity extends BasePagerActivity implements IArticleStockListView {

	private TabLayout tabs_article_type;
	private ViewPager viewpager_article;
	private LinearLayout ll_search;
	private LinearLayout layout_filter, layout_content;
	private ImageView iv_filter_icon;
	private TextView tv_filter_text;
	private ArticleStockListPresenter mPresenter;
	private List<ArticleType> articleTypes;
	private EmptyLayout mEmptyLayout;
	/**
	 * Set when a click has started another page and cleared in onResume, so repeated taps made
	 * before returning are ignored.
	 */
	private boolean isStartPage = false;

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
		setDefalutToolBar(R.string.article_stock_list_title, -1, null);
	}

	@Override
	protected void initViews() {
		tabs_article_type = (TabLayout) mFinder.find(R.id.tabs_article_type);
		viewpager_article = (ViewPager) mFinder.find(R.id.viewpager_article);
		layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
		ll_search = (LinearLayout) mFinder.find(R.id.ll_search);
		layout_filter = (LinearLayout) mFinder.find(R.id.layout_filter);
		iv_filter_icon = (ImageView) mFinder.find(R.id.iv_filter_icon);
		tv_filter_text = (TextView) mFinder.find(R.id.tv_filter_text);
		// Runs last because the empty layout is built around layout_content, which must already be
		// found.
		buildEmptyLayout();
	}

	/**
	 * 设置ViewPager的Adapter
	 * */
	private void setupViewPager(ViewPager viewPager, List<ArticleType> allTypes) {

		HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
		// Each type becomes one fragment bound to its id and the store id, titled with the type
		// name, which setupWithViewPager later shows as the tab label.
		for (int i = 0; i < allTypes.size(); i++) {
			ArticleType articleType = allTypes.get(i);
			adapter.addFragment(ArticleStockListFragment.newInstance(articleType.getId(), getStoreId()),
					articleType.getTypeName());
		}
		// Keeps every page except the current one alive offscreen, e.g. 6 types give a limit of 5;
		// with one type or none the value drops below 1 and ViewPager falls back to its default of
		// 1.
		viewPager.setOffscreenPageLimit(allTypes.size() - 1);
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void setViewListener() {
		ll_search.setOnClickListener(this);
		layout_filter.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		viewpager_article.removeAllViews();
		tabs_article_type.removeAllTabs();
	}

	@Override
	protected void process() {
		mPresenter = new ArticleStockListPresenter(this);
		mPresenter.loadArticleInfoFromServer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isStartPage = false;
		StatisticUtils.onPageStart(this);
		StatisticUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticUtils.onPageEnd(this);
		StatisticUtils.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_search:
			if (isStartPage == false) {
				isStartPage = true;
				mPresenter.clickSearch();
			}
			break;
		case R.id.layout_filter:
			if (isStartPage == false) {
				// The flag is set only when clickFilter reports true, so a filter tap that opens
				// nothing leaves later taps enabled.
				boolean filter = mPresenter.clickFilter();
				if (filter) {
					isStartPage = true;
				}
			}
			break;
		}
	}

	@Override
	public void onLoadArticleInfoComplete(List<ArticleType> articleTypes) {
		this.articleTypes = articleTypes;
		setupViewPager(viewpager_article, articleTypes);
		tabs_article_type.setupWithViewPager(viewpager_article);
		// Must come after articleTypes is assigned above, because setFilterStatus does nothing
		// while that list is null.
		setFilterStatus();
	}

	@Override
	public String getStoreId() {
		return getIntent().getStringExtra("store_id");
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
		mPresenter.loadArticleInfoFromServer();
	}

	@Override
	public void onLoadError(String msg) {
		setError(msg);
	}

	/******************************** 缺省页面Layout相关逻辑 *******************************/

	/**
	 * 创建缺省页面
	 * */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, layout_content);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_get_info_null));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry reloads from the server, so the result arrives through the same completion
				// or error callbacks as the first load.
				refrushData();
			}
		});
	}

	private void setEmpty() {
		if (articleTypes != null && mEmptyLayout != null && articleTypes.size() <= 1) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	private void setError(String msg) {
		// Shows the error state over the content when the empty layout exists; the toast with the
		// message is used only when it does not.
		if (mEmptyLayout != null) {
			mEmptyLayout.showError();
		} else {
			ToastUtils.showShort(ArticleStockListActivity.this, msg);
		}
	}

	/*
	 * 设置过滤状态
	 */
	private void setFilterStatus() {
		if (articleTypes != null) {
			Set<String> filterTypeList = mPresenter.getFilterTypeList();
			int articleTypeCount = ArticleManager.getInstance().getArticleTypeCount(getStoreId());
			// The indicator counts as active when the selected type set differs in size from the
			// store's type count, e.g. 5 of 8 types selected; a null set, or one matching the
			// count, shows the inactive style.
			if (filterTypeList != null && filterTypeList.size() != articleTypeCount) {
				setFilterStatus(true);
			} else {
				setFilterStatus(false);
			}
		}
	}

	/**
	 * 设置菜品分类过滤图标的样式
	 * */
	private void setFilterStatus(boolean isFiltered) {
		if (isFiltered) {
			// 设置筛选启用样式
			tv_filter_text.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
			iv_filter_icon.setImageResource(R.mipmap.article_type_filter_enable);
		} else {
			// 设置筛选未启用样式
			tv_filter_text.setTextColor(ResourceUtils.getColor(R.color.cpx_R1));
			iv_filter_icon.setImageResource(R.mipmap.article_type_filter_disable);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// A reload happens only on a RESULT_OK return, and only once the pager has an adapter,
			// meaning the first load has already built the pages.
			if (viewpager_article.getAdapter() != null) {
				mPresenter.loadArticleTypeFromDB();
			}
		}
	}
}
