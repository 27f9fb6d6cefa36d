/*
 * Shows one article category's purchase-amount articles across several shops as an expandable
 * RecyclerView list driven by the advrecyclerview expandable item manager. The category comes from
 * the arguments, process creates the presenter, and results arrive through loadComplete, which
 * builds or refills the adapter and toggles the empty layout. Loading from cache starts only while
 * the page is visible and nothing has loaded yet, so pages held in a pager load lazily. Expansion
 * state is saved in onSaveInstanceState and handed back to the manager created in onCreate, while
 * onDestroyView releases the manager, the wrapped adapter and the list.
 */
package com.peldadex.manager.ui.home.purchaseamount.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleCategoryInfo;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.ui.home.purchaseamount.MultipleShopArticleGroupDataProvider;
import com.peldadex.manager.ui.home.purchaseamount.adapter.MultipleShopArticleGroupsAdapter;
import com.peldadex.manager.ui.home.purchaseamount.iview.IMultipleShopCategoryArticleFragmentView;
import com.peldadex.manager.ui.home.purchaseamount.presenter.MultipleShopCategoryArticleFragmentPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.List;

public class MultipleShopCategoryArticleFragment extends BaseFragment implements IMultipleShopCategoryArticleFragmentView {

	/**
	 * Bundle key shared by onSaveInstanceState and onCreate for the expandable item manager's
	 * state.
	 */
	private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

	private RecyclerView rv_article_list;
	private EmptyLayout mEmptyLayout;

	private MultipleShopCategoryArticleFragmentPresenter mPresenter;
	private MultipleShopArticleGroupsAdapter mAdapter;
	private RecyclerView.Adapter mWrappedAdapter;
	private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
	private MultipleShopArticleGroupDataProvider dataProvider;

	private PurchaseAmountArticleCategoryInfo categoryInfo;

	/**
	 * Set by loadComplete; stops process and setUserVisibleHint from loading again once data has
	 * arrived.
	 */
	private boolean isLoadedInfo = false;
	
	/**
	 * The category travels as a Serializable under "article_category", the key initPreProperty
	 * reads back.
	 */
	public static MultipleShopCategoryArticleFragment newInstance(PurchaseAmountArticleCategoryInfo info) {
		MultipleShopCategoryArticleFragment fragment = new MultipleShopCategoryArticleFragment();
		Bundle args = new Bundle();
		args.putSerializable("article_category", info);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On first creation there is no saved state, so the manager starts from null and groups
		// take their default expansion.
		final Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;

		// expandable item manager
		mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_article_purchase_amount_mutiple_shop_category_article;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		Bundle bundle = getArguments();
		if (bundle != null) {
			categoryInfo = (PurchaseAmountArticleCategoryInfo) bundle.getSerializable("article_category");
		}
	}

	@Override
	protected void initView() {
		// The list must be found before the setAdapter(null) call that follows, which builds the
		// provider with a null list and wires the wrapped adapter; later data reaches the same
		// chain through setAdapter again.
		rv_article_list = (RecyclerView) mFinder.find(R.id.rv_article_list);
		// setup expandable item manager

		setAdapter(null);

		ViewUtils.setLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, rv_article_list, false);

		// Runs after the list is found because EmptyLayout is built around rv_article_list.
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
	}

	/**
	 * The first call builds the provider, adapter and wrapper and attaches the manager; later
	 * calls only pass the new list to mAdapter.setDatas. The branch keys on mWrappedAdapter, which
	 * onDestroyView clears, so a new view gets a new chain.
	 */
	private void setAdapter(List<PurchaseAmountArticleInfo> groupList) {
		if (mWrappedAdapter == null) {
			dataProvider = new MultipleShopArticleGroupDataProvider(groupList);
			mAdapter = new MultipleShopArticleGroupsAdapter(mRecyclerViewExpandableItemManager, dataProvider);
			mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter); // wrap for expanding
			rv_article_list.setAdapter(mWrappedAdapter); // requires *wrapped* adapter
			mRecyclerViewExpandableItemManager.attachRecyclerView(rv_article_list);
		} else {
			mAdapter.setDatas(groupList);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onDestroyView sets the manager to null, so after that point no expansion state is
		// written.
		if (mRecyclerViewExpandableItemManager != null) {
			outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
		}
	}

	@Override
	public void onDestroyView() {
		// expandable item manager
		if (mRecyclerViewExpandableItemManager != null) {
			mRecyclerViewExpandableItemManager.release();
			mRecyclerViewExpandableItemManager = null;
		}

		if (rv_article_list != null) {
			rv_article_list.setAdapter(null);
			rv_article_list = null;
		}
		if (mWrappedAdapter != null) {
			WrapperAdapterUtils.releaseAll(mWrappedAdapter);
			mWrappedAdapter = null;
		}
		mAdapter = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Relies on process having already created the presenter.
		mPresenter.onDestroy();
	}

	@Override
	protected void process() {
		mPresenter = new MultipleShopCategoryArticleFragmentPresenter(MultipleShopCategoryArticleFragment.this);
		// Only the visible page loads at once; hidden pages wait for setUserVisibleHint(true).
		if (getUserVisibleHint() && !isLoadedInfo) {
			mPresenter.loadInfoFromCache();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Before process runs mPresenter is null, so an early visibility change falls to refresh;
		// process repeats the visibility check to cover that case.
		if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
			mPresenter.loadInfoFromCache();
		} else {
			refresh();
		}
	}

	private void refresh() {
		// Hiding calls reach here too, but redraw only happens while visible and once an adapter
		// exists.
		if (getUserVisibleHint() && mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}
	
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, rv_article_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
	}

	/* 获取二级数据后重新生成二级的数据源UI */
	@Override
	public void loadComplete(List<PurchaseAmountArticleInfo> articleInfoList) {
		// isLoadedInfo is set even for a null or empty result, so an empty page is not reloaded
		// when it becomes visible again.
		setAdapter(articleInfoList);
		isLoadedInfo = true;
		
		// A null list and an empty list both show the empty message.
		if (articleInfoList == null || articleInfoList.size() == 0) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
		}
	}

	@Override
	public String getArticleTypeId() {
		// Missing arguments yield empty strings rather than null for the id, name and shop id.
		return categoryInfo == null ? "" : categoryInfo.getId();
	}

	@Override
	public String getArticleTypeName() {
		return categoryInfo == null ? "" : categoryInfo.getName();
	}

	@Override
	public String getStoreId() {
		return categoryInfo == null ? "" : categoryInfo.getShopId();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}
}
