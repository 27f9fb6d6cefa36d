/*
 * Shows replenishment articles in one tab per category for the shop id passed as the "shop_id"
 * intent extra. process creates the presenter and asks it to load, and the presenter answers
 * through the view callbacks. onLoadCategoryList then builds a ViewPager page for each category,
 * binds the tabs to it and reveals the content. A load error hides the content and shows the empty
 * layout's error view, whose button reloads. Tapping the search field opens
 * SearchReplenishmentArticleActivity, and destroying the screen clears the article list held by
 * ArticleSettingManager.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ReplenishmentArticleCategory;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.ArticleSettingManager;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.fragment.ReplenishmentCategoryFragment;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.iview.IReplenishmentArticleSettingView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.presenter.ReplenishmentArticleSettingPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class ReplenishmentArticleSettingActivity extends BasePagerActivity implements IReplenishmentArticleSettingView {
	private LinearLayout layout_content;
	private EditText et_search;
	private TabLayout tabs_article_type;
	private ViewPager viewpager_article;

	/* 页面适配器 */
	private HomeFragmentAdapter adapter;

	/* 逻辑处理层 */
	private ReplenishmentArticleSettingPresenter presenter;
	protected EmptyLayout mEmptyLayout;

	@Override
	public int setContentView() {
		return R.layout.activity_replenishment_article_setting;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.replenishment_article_setting_title, -1, null);
	}

	@Override
	protected void initViews() {
		layout_content = mFinder.find(R.id.layout_content);
		et_search = mFinder.find(R.id.et_search);
		tabs_article_type = mFinder.find(R.id.tabs_article_type);
		viewpager_article = mFinder.find(R.id.viewpager_article);
		buildEmptyLayout();
	}

	/**
	 * Overlays layout_content, so it must be built after initViews finds that view; its retry
	 * button uses presenter, which process sets.
	 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(ReplenishmentArticleSettingActivity.this, layout_content);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.loadData();
			}
		});
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		// Taps on the search box arrive in onClick below, which opens the search screen instead of
		// editing here.
		et_search.setOnClickListener(this);
	}

	@Override
	protected void process() {
		presenter = new ReplenishmentArticleSettingPresenter(this);
		presenter.loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the shared article list after the base teardown; the categories stay in the
		// manager.
		ArticleSettingManager.getInstance().clear();
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onLoadFinished() {
		// Shows the content and hides both the empty and error states, so a reload after an error
		// brings the pages back.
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
		return this;
	}

	/* interface */
	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void onLoadCategoryList(List<ReplenishmentArticleCategory> categoryList) {
		setupViewPager(viewpager_article, categoryList);
		tabs_article_type.setupWithViewPager(viewpager_article);
		onLoadFinished();
	}

	/* private */
	private void setupViewPager(ViewPager viewPager, List<ReplenishmentArticleCategory> categoryList) {
		// A new adapter replaces any earlier one each time categories arrive. Each page gets the
		// shop id and its own category id, and the category name as its tab title.
		adapter = new HomeFragmentAdapter(getSupportFragmentManager());
		for (int i = 0; i < categoryList.size(); i++) {
			ReplenishmentArticleCategory articleCategory = categoryList.get(i);
			ReplenishmentCategoryFragment fragment = ReplenishmentCategoryFragment.newInstance(getShopId(),
					articleCategory.getId());
			adapter.addFragment(fragment, articleCategory.getName());
		}
		// Keeps every other page alive, so switching tabs does not rebuild fragments; with three
		// categories the limit is 2. With one or zero categories the value drops below 1, which
		// ViewPager raises to its default of 1.
		viewPager.setOffscreenPageLimit(categoryList.size() - 1);
		viewPager.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.et_search:
			SearchReplenishmentArticleActivity.launchActivity(this, getShopId());
			break;
		default:
			break;
		}
	}
}
