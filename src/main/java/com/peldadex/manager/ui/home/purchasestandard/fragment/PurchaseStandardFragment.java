/*
 * Shows the articles of one shop and category as a vertical list, loaded from local storage the
 * first time the page is visible. The factory stores the shop and category ids in the arguments,
 * initPreProperty reads them back, initView builds the list and empty layout, and process creates
 * the presenter. Loading is started by process or setUserVisibleHint, whichever first sees the
 * page visible while isLoadedInfo is still false. The presenter then calls loadComplete, which
 * fills the adapter, sets isLoadedInfo and toggles the empty view. Tapping a row opens the detail
 * screen for that article.
 */
package com.peldadex.manager.ui.home.purchasestandard.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.purchasestandard.activity.PurchaseStandardArticleDetailActivity;
import com.peldadex.manager.ui.home.purchasestandard.adapter.PurchaseStandardArticleAdapter;
import com.peldadex.manager.ui.home.purchasestandard.iview.IPurchaseStandardFragmentView;
import com.peldadex.manager.ui.home.purchasestandard.presenter.PurchaseStandardFragmentPresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class PurchaseStandardFragment extends BaseFragment implements
		IPurchaseStandardFragmentView, CpxOnRvItemClickListener {

	private RecyclerView rc_article_list;
	private EmptyLayout mEmptyLayout;                //没有数据空界面
	private PurchaseStandardArticleAdapter mAdapter; //适配器
	private PurchaseStandardFragmentPresenter mPresenter;
	private String shopId;                           //门店id
	private String articleCategoryId;                //分类id
	// 是否加载过数据
	private boolean isLoadedInfo = false;

	/**
	 * The argument keys used here must match those read back in initPreProperty.
	 */
	public static PurchaseStandardFragment newInstance(String shopId, String categoryId) {
		PurchaseStandardFragment fragment = new PurchaseStandardFragment();
		Bundle bundle = new Bundle();
		bundle.putString("articleCategoryId", categoryId);
		bundle.putString("shop_id", shopId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_statistic_purchase_standard_article_list;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		articleCategoryId = getArguments().getString("articleCategoryId");
		shopId = getArguments().getString("shop_id");
	}

	@Override
	protected void initView() {
		rc_article_list = (RecyclerView) mFinder.find(R.id.rc_article_list);
		ViewUtils.setLayoutManager(mActivity, LinearLayoutManager.VERTICAL, rc_article_list, false);
		mAdapter = new PurchaseStandardArticleAdapter(rc_article_list);
		rc_article_list.setAdapter(mAdapter);
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		mAdapter.setOnRvItemClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new PurchaseStandardFragmentPresenter(this);
		// A visible hint can arrive before the presenter exists, in which case setUserVisibleHint
		// skips loading; this check covers that case once process runs.
		if (getUserVisibleHint() && !isLoadedInfo) {
			mPresenter.loadInfoFromCache();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DebugLog.d("onDestroy");
		mPresenter.onDestroy();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// mPresenter is null until process runs, so an early visible hint falls through to
		// refresh, which also does nothing until mAdapter exists.
		if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
			mPresenter.loadInfoFromCache();
		} else {
			// Every other case, including becoming hidden or already being loaded, only redraws
			// the rows already held.
			refresh();
		}
	}

	private void refresh() {
		// Redraws only when visible and after initView has created the adapter; no data is
		// reloaded here.
		if (getUserVisibleHint() && mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		this.refresh();
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		// The position indexes the data set by the last loadComplete call.
		PurchaseStandardArticle item = mAdapter.getItem(position);
		PurchaseStandardArticleDetailActivity.launchActivity(mActivity, item);
	}

	/**
	 * 初始化空布局界面
	 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, rc_article_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
	}

	@Override
	public void loadComplete(List<PurchaseStandardArticle> articles) {
		// The data is set before the emptiness check; a null or empty list shows the empty
		// message.
		mAdapter.setDatas(articles);
		isLoadedInfo = true;
		if (CommonUtils.isEmpty(articles)) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
		}
	}

	@Override
	public String getArticleCategoryId() {
		return articleCategoryId;
	}

	@Override
	public String getShopId() {
		return shopId;
	}

	@Override
	public boolean isActive() {
		// isAdded lets the presenter drop results that arrive after the fragment has been
		// detached.
		return isAdded();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}
}
