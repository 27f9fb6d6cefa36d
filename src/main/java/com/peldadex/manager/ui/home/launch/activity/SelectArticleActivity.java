/*
 * Lets the user pick articles, with one tab per article type, for the approve type given in the
 * intent. process() creates SelectArticlePresenter and either loads article info from the server
 * at once or waits until the showcase overlay is tapped. onLoadArticleInfoComplete then builds one
 * SelectArticleFragment per type and ties the tabs to the pager. Chosen articles live in the
 * ArticleCart singleton, whose size feeds the count badge on resume and after confirm or cancel
 * events. Taps go to the presenter, guarded by isStartPage so that one tap starts at most one
 * action until the screen resumes.
 */
package com.peldadex.manager.ui.home.launch.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.HomeFragmentAdapter;
import com.peldadex.manager.ui.home.launch.ArticleCart;
import com.peldadex.manager.ui.home.launch.ArticleInputCache;
import com.peldadex.manager.ui.home.launch.ArticleManager;
import com.peldadex.manager.ui.home.launch.event.EventCancelSelectArticle;
import com.peldadex.manager.ui.home.launch.event.EventCloseSelectArticlePage;
import com.peldadex.manager.ui.home.launch.event.EventConfirmSelectArticle;
import com.peldadex.manager.ui.home.launch.fragment.SelectArticleFragment;
import com.peldadex.manager.ui.home.launch.iview.ISelectArticleView;
import com.peldadex.manager.ui.home.launch.presenter.SelectArticlePresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.EmptyLayout;

import java.util.List;
import java.util.Set;

/**
 * 选择商品
 */
public class SelectArticleActivity extends BasePagerActivity implements
		ISelectArticleView {

	/**
	 * Intent key for the store id, which getStoreId reads and passes to every fragment.
	 */
	public final static String EXTRA_KEY_STORE_ID = "storeId";

	/**
	 * Null until the first load completes; setFilterStatus does nothing while it is null.
	 */
	private List<ArticleType> articleTypes;
	/**
	 * Set when a tap hands navigation to the presenter and cleared in onResume, so repeated taps
	 * between the first tap and the next onResume start the action only once.
	 */
	private boolean isStartPage = false;
	
	private SelectArticlePresenter mPresenter;

	private ImageView iv_filter_icon;
	private LinearLayout layout_content;
	private LinearLayout ll_search;
	private LinearLayout ll_common_list;
	private LinearLayout layout_filter;
	private TextView tv_filter_text;
	private TextView tv_cart_total_count;
	private Button btn_next_step;
	private TabLayout tabs_article_type;
	private ViewPager viewpager_article;

	/* *******************************EmptyLayout**************************** */
	private EmptyLayout mEmptyLayout;
	/* *******************************EmptyLayout**************************** */

	@Override
	public int setContentView() {
		return R.layout.activity_select_article;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// Types 5 and 7 and any unlisted type keep the caigou title; type 4 uses lingyong and type
		// 6 uses huiku.
		int title = R.string.select_article_title_caigou;
		switch (getApproveType()) {
		case 4:
			title = R.string.select_article_title_lingyong;
			break;
		case 5:
			title = R.string.select_article_title_caigou;
			break;
		case 6:
			title = R.string.select_article_title_huiku;
			break;
		case 7:
			title = R.string.select_article_title_caigou;
			break;
		default:
			break;
		}
		setDefalutToolBar(title, -1, null);
	}

	@Override
	protected void initViews() {
		tabs_article_type = (TabLayout) mFinder.find(R.id.tabs_article_type);
		viewpager_article = (ViewPager) mFinder.find(R.id.viewpager_article);
		layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
		ll_search = (LinearLayout) mFinder.find(R.id.ll_search);
		ll_common_list = (LinearLayout) mFinder.find(R.id.ll_common_list);
		layout_filter = (LinearLayout) mFinder.find(R.id.layout_filter);
		iv_filter_icon = (ImageView) mFinder.find(R.id.iv_filter_icon);
		tv_filter_text = (TextView) mFinder.find(R.id.tv_filter_text);
		tv_cart_total_count = (TextView) mFinder.find(R.id.tv_cart_total_count);
		btn_next_step = (Button) mFinder.find(R.id.btn_next_step);

		// Approve type 6 hides the common list entry, so its click branch cannot fire for that
		// type.
		if (getApproveType() == 6) {
			ll_common_list.setVisibility(View.GONE);
		} else {
			ll_common_list.setVisibility(View.VISIBLE);
		}

		buildEmptyLayout();
	}

	private void setupViewPager(ViewPager viewPager, List<ArticleType> allTypes) {
		HomeFragmentAdapter adapter = new HomeFragmentAdapter(
				getSupportFragmentManager());

		for (int i = 0; i < allTypes.size(); i++) {
			ArticleType articleType = allTypes.get(i);
			// Each page is given the type id, the approve type and the store id, and is titled
			// with the type name shown on its tab.
			adapter.addFragment(SelectArticleFragment.newInstance(
					articleType.getId(), getApproveType(), getStoreId()),
					articleType.getTypeName());
		}

		// Keeps every page alive off screen: with 5 types the limit is 4, so all 5 fragments stay
		// created while the user switches tabs.
		viewPager.setOffscreenPageLimit(allTypes.size() - 1);

		viewPager.setAdapter(adapter);
	}

	@Override
	protected void setViewListener() {
		// The base setup runs first; the four views below then route their clicks to this class's
		// onClick.
		super.setViewListener();
		ll_search.setOnClickListener(this);
		ll_common_list.setOnClickListener(this);
		layout_filter.setOnClickListener(this);
		btn_next_step.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The input cache is a process-wide singleton, so it is emptied here to keep its entries
		// from carrying over to the next opening of this screen.
		ArticleInputCache.getInstance().clearCache();
		viewpager_article.removeAllViews();
		tabs_article_type.removeAllTabs();
	}

	@Override
	protected void process() {
		mPresenter = new SelectArticlePresenter(this);

		// When showCase returns true, the server load is deferred to the iv_base_showcase tap in
		// onClick.
		if (!showCase(getShowCaseCode())) {
			mPresenter.loadArticleInfoFromServer();
		}
		
		// The button text depends only on the approve type, so it can be set before any data
		// arrives.
		setConfirmButton();
		
	}

	private String getShowCaseCode() {
		// Types 5 and 7 share a code; types outside 4 to 7 keep the initial value.
		String code = "";
		switch (getApproveType()) {
		case 4:
			code = "showcase002";
			break;
		case 5:
			code = "showcase003";
			break;
		case 7:
			code = "showcase003";
			break;
		case 6:
			code = "showcase004";
			break;
		}
		return code;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the badge because the cart singleton can change while this screen is hidden,
		// then re-enables taps.
		setSelectCount();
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
		case R.id.iv_base_showcase:
			// Removes the overlay shown by showCase and starts the server load that process()
			// skipped.
			hide(iv_base_showcase);
			mPresenter.loadArticleInfoFromServer();
			break;
		case R.id.ll_search:
			if (!isStartPage) {
				isStartPage = true;
				mPresenter.clickSearch();
			}
			break;
		case R.id.layout_filter:
			if (!isStartPage) {
				// The flag is set only when clickFilter returns true; a false return leaves taps
				// enabled so the user can try again.
				boolean filter = mPresenter.clickFilter();
				if (filter) {
					isStartPage = true;
				}
			}
			break;
		case R.id.btn_next_step:
			if (!isStartPage) {
				// As with the filter, a false result from clickNextStep keeps the screen tappable.
				boolean nextStep = mPresenter.clickNextStep();
				if (nextStep) {
					isStartPage = true;
				}
			}
			break;
		case R.id.ll_common_list:
			if (!isStartPage) {
				isStartPage = true;
				mPresenter.clickCommonList();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Refreshes the badge, then logs a statistic event whose code depends on the approve type;
	 * unlisted types log nothing.
	 */
	public void onEventMainThread(EventConfirmSelectArticle event) {
		setSelectCount();

		switch (getApproveType()) {
		case 4:
			StatisticUtils.onEvent(this, "B002_006");
			break;
		case 5:
			StatisticUtils.onEvent(this, "B004_006");
			break;
		case 7:
			StatisticUtils.onEvent(this, "B005_006");
			break;
		case 6:
			StatisticUtils.onEvent(this, "B003_005");
			break;
		}
	}

	/**
	 * Follows the same pattern as the confirm handler, with its own event codes.
	 */
	public void onEventMainThread(EventCancelSelectArticle event) {
		setSelectCount();

		switch (getApproveType()) {
		case 4:
			StatisticUtils.onEvent(this, "B002_007");
			break;
		case 5:
			StatisticUtils.onEvent(this, "B004_007");
			break;
		case 7:
			StatisticUtils.onEvent(this, "B005_007");
			break;
		case 6:
			StatisticUtils.onEvent(this, "B003_006");
			break;
		}
	}
	
	/**
	 * Finishes this screen when the event arrives, which also leads to the cache clearing in
	 * onDestroy.
	 */
	public void onEventMainThread(EventCloseSelectArticlePage event) {
		finish();
	}

	/**
	 * 设置已选商品数
	 */
	private void setSelectCount() {
		// Shows the cart size as text; an empty cart shows 0.
		tv_cart_total_count.setText(ArticleCart.getInstance().getSize() + "");
	}

	@Override
	public void onLoadArticleInfoComplete(List<ArticleType> articleTypes) {
		// Kept so setFilterStatus can run; the pager and tabs are built from this list.
		this.articleTypes = articleTypes;

		setupViewPager(viewpager_article, articleTypes);
		// The tabs are tied to the pager after its adapter is set, so they take their titles from
		// the type names.
		tabs_article_type.setupWithViewPager(viewpager_article);

		setFilterStatus();

	}

	@Override
	public int getApproveType() {
		return getIntent().getIntExtra("approveType", 4);
	}

	@Override
	public String getStoreId() {
		return getIntent().getStringExtra(EXTRA_KEY_STORE_ID);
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

	protected void buildEmptyLayout() {
		// The empty and error views overlay layout_content; the error retry button reloads from
		// the server through refrushData.
		mEmptyLayout = new EmptyLayout(this, layout_content);
		mEmptyLayout.setEmptyMessage(ResourceUtils
				.getString(R.string.select_article_get_info_null));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refrushData();
			}
		});
	}

	private void setEmpty() {
		if (articleTypes != null && mEmptyLayout != null
				&& articleTypes.size() <= 1) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	private void setError(String msg) {
		// Once initViews has built the empty layout, the error view is used; the toast is only a
		// fallback for when that layout is missing.
		if (mEmptyLayout != null) {
			mEmptyLayout.showError();
		} else {
			ToastUtils.showShort(this, msg);
		}
	}

	private void setFilterStatus() {
		if (articleTypes != null) {
			Set<String> filterTypeList = mPresenter.getFilterTypeList();
			int articleTypeCount = ArticleManager.getInstance().getArticleTypeCount(getStoreId());
			// Marks the filter as active when the chosen type set differs in size from the store's
			// type count. For example, 5 of 8 types chosen shows the enabled icon and all 8 shows
			// the disabled one. A null set counts as unfiltered.
			if (filterTypeList != null && filterTypeList.size() != articleTypeCount) {
				setFilterStatus(true);
			} else {
				setFilterStatus(false);
			}
		}
	}

	private void setFilterStatus(boolean isFiltered) {
		if (isFiltered) {
			tv_filter_text.setTextColor(ResourceUtils
					.getColor(R.color.cpx_B1));
			iv_filter_icon
					.setImageResource(R.mipmap.article_type_filter_enable);
		} else {
			tv_filter_text.setTextColor(ResourceUtils
					.getColor(R.color.cpx_R1));
			iv_filter_icon
					.setImageResource(R.mipmap.article_type_filter_disable);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads types from the database only when the started page reported success and the
		// pager already has its adapter, which is after the first load has completed.
		if (resultCode == RESULT_OK
				&& viewpager_article.getAdapter() != null) {
			mPresenter.loadArticleTypeFromDB();
		}
	}
	
	private void setConfirmButton() {
		// Types 5 and 7 share the caigou button text; other types keep the text set in the layout.
		switch (getApproveType()) {
		case 4:
			btn_next_step.setText(R.string.select_article_button_text_lingyong);
			break;
		case 5:
			btn_next_step.setText(R.string.select_article_button_text_caigou);
			break;
		case 7:
			btn_next_step.setText(R.string.select_article_button_text_caigou);
			break;
		case 6:
			btn_next_step.setText(R.string.select_article_button_text_huiku);
			break;
		}
	}
}
