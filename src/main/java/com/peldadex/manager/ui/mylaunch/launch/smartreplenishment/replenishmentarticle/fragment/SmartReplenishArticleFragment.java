/*
 * Shows one category's smart replenishment articles in an indexed ListView with an alphabetic side
 * bar. The category id travels in the fragment arguments, view setup wires the adapter to the list
 * and the bar, and the presenter loads data from cache and returns it through loadComplete.
 * Loading is lazy: it runs only while the page is visible and isLoadedInfo is false, checked on
 * visibility changes and on resume. An EventBus add-article message clears that flag so the next
 * visible moment reloads, and onDestroy releases the adapter, presenter and bus registration.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;
import com.peldadex.manager.external.contacts.view.QuickAlphabeticBar;
import com.peldadex.manager.external.eventbus.mylaunch.EventAddSmartReplenishmentArticle;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.adapter.SmartReplenishmentArticleListAdapter;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.iview.ISmartReplenishmentArticleFragmentView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.presenter.SmartReplenishmentArticleFragmentPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SmartReplenishArticleFragment extends BaseFragment implements QuickAlphabeticBar.OnQuickAlphabeticBarListener, ISmartReplenishmentArticleFragmentView {

	private ListView lv_article_list;
	private QuickAlphabeticBar quick_alphabetic_bar;
	private SmartReplenishmentArticleFragmentPresenter mPresenter;
	private EmptyLayout mEmptyLayout;
	private SmartReplenishmentArticleListAdapter mAdapter;
	private String articleCategoryId;
	private LinearLayout ll_header;
	private TextView select_char_text_view;
	/**
	 * Set once loadComplete has run; cleared by the add-article event to force a reload.
	 */
	private boolean isLoadedInfo = false;
	private String shopId;

	/**
	 * Packs the category id into the arguments bundle under the key read back in initPreProperty.
	 */
	public static SmartReplenishArticleFragment newInstance(String articleCategoryId) {
		SmartReplenishArticleFragment fragment = new SmartReplenishArticleFragment();
		Bundle bundle = new Bundle();
		bundle.putString("articleCategoryId", articleCategoryId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_smart_replenishment_article;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		articleCategoryId = getArguments().getString("articleCategoryId");
		// Reads "shop_id" from the same bundle; newInstance does not put this key.
		shopId = getArguments().getString("shop_id");
	}

	@Override
	protected void initView() {
		ll_header = (LinearLayout) mFinder.find(R.id.ll_header);
		lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
		quick_alphabetic_bar = (QuickAlphabeticBar) mFinder.find(R.id.quick_alphabetic_bar);
		select_char_text_view = (TextView) mFinder.find(R.id.select_char_text_view);
		mAdapter = new SmartReplenishmentArticleListAdapter(getCpxActivity());
		// Rows are built while the list scrolls, so the adapter closes the keyboard then; sections
		// give each initial group a header.
		mAdapter.hideSoftOnScroll(true);
		mAdapter.setShowSection(true);
		lv_article_list.setAdapter(mAdapter);

		buildEmptyLayout();
		EventBus.getDefault().register(this);// 注册刷新消息
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		quick_alphabetic_bar.setAlphabeticBarListener(this);
		// The adapter serves as the bar's SectionIndexer; its getPositionForSection maps a
		// character to the first row with that initial.
		quick_alphabetic_bar.setSectionIndexer(mAdapter);
		quick_alphabetic_bar.setListView(lv_article_list);
	}

	@Override
	protected void process() {
		mPresenter = new SmartReplenishmentArticleFragmentPresenter(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAdapter.destory();
		mPresenter.onDestory();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onQuickAlphabeticBarDown(char selectCharacters) {
		if (select_char_text_view != null) {
			ViewUtils.showView(select_char_text_view);
			select_char_text_view.setText(String.valueOf(selectCharacters));
		}
	}

	@Override
	public void onQuickAlphabeticBarUp(char selectCharacters) {
		if (select_char_text_view != null) {
			ViewUtils.hideView(select_char_text_view);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can run before process has created the presenter or before the adapter exists, so
		// both are null-checked here and in refrush; when hidden, already loaded or without a
		// presenter, only a redraw is attempted.
		if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
			mPresenter.loadInfoFromCache();
		} else {
			refrush();
		}
	}

	private void refrush() {
		// Redraws only while the page is visible to the user.
		if (getUserVisibleHint() && mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Once data is loaded a resume just redraws, picking up changes in the list the adapter
		// holds; otherwise a visible page requests the cache load that setUserVisibleHint may have
		// skipped.
		if (isLoadedInfo) {
			refrush();
		} else {
			if (getUserVisibleHint() && mPresenter != null) {
				mPresenter.loadInfoFromCache();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void loadComplete(List<SmartReplenishmentArticle> articleInfoList) {
		// The adapter keeps this list itself; a null or empty result shows the empty hint and
		// hides the header row.
		mAdapter.setDatas(articleInfoList);
		this.isLoadedInfo = true;
		if (articleInfoList == null || articleInfoList.size() == 0) {
			mEmptyLayout.showEmpty();
			ll_header.setVisibility(View.GONE);
		} else {
			mEmptyLayout.hideEmpty();
			ll_header.setVisibility(View.VISIBLE);
		}
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, lv_article_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
	}

	@Override
	public String getArticleCategoryId() {
		return articleCategoryId;
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	private void hideSoftInput(View v) {
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 接收到智能补货商品新增时，需要刷新界面数据
	 */
	public void onEventMainThread(EventAddSmartReplenishmentArticle addSmartReplenishmentArticle) {
		// Only the flag is reset here; the reload waits for the next onResume or visibility change
		// with the page visible.
		isLoadedInfo = false;
	}
}
