/*
 * Lists purchase prices for one article type in one store, with a sort title bar. It follows the
 * same load cycle as the daily list but has no date. process or setUserVisibleHint triggers a
 * single load from cache, whichever comes first while visible. loadComplete then fills the adapter
 * and picks the empty message or the sort bar. Item clicks and sort changes go back to the
 * presenter, which reads the type id, store id and comparator from this fragment.
 */
package com.peldadex.manager.ui.home.purchaseprice.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.storage.db.entity.ArticlePurchasePriceEntity;
import com.peldadex.manager.ui.home.purchaseprice.adapter.ArticlePurchasePriceListAdapter;
import com.peldadex.manager.ui.home.purchaseprice.iview.IArticlePurchasePriceListFragmentView;
import com.peldadex.manager.ui.home.purchaseprice.presenter.ArticlePurchasePriceListFragmentPresenter;
import com.peldadex.manager.ui.home.purchaseprice.view.ArticlePurchasePriceListSortTitleView;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Comparator;
import java.util.List;

public class ArticlePurchasePriceListFragment extends BaseFragment implements
		IArticlePurchasePriceListFragmentView, AdapterView.OnItemClickListener,
		ArticlePurchasePriceListSortTitleView.OnSortTypeChangeListener {

	/**
	 * Null until process, which is why setUserVisibleHint tests it before loading.
	 */
	private ArticlePurchasePriceListFragmentPresenter mPresenter;

	private ListView lv_article_list;
	private ArticlePurchasePriceListSortTitleView layout_sort_title;
	private EmptyLayout mEmptyLayout;
	private ArticlePurchasePriceListAdapter mAdapter;
	/**
	 * Becomes true on the first loadComplete and is not cleared, so repeated visibility changes
	 * refresh rather than reload.
	 */
	private boolean isLoadedInfo = false;

	private String articleTypeId;
	private String storeId;

	/**
	 * Keys here must equal those read in initPreProperty, which relies on getArguments being
	 * non-null.
	 */
	public static ArticlePurchasePriceListFragment newInstance(
			String articleTypeId, String storeId) {
		ArticlePurchasePriceListFragment fragment = new ArticlePurchasePriceListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("article_type_id", articleTypeId);
		bundle.putString("shop_id", storeId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_article_purchase_price;
	}

	protected void initPreProperty() {
		super.initPreProperty();
		articleTypeId = getArguments().getString("article_type_id");
		storeId = getArguments().getString("shop_id");
	}

	@Override
	protected void initView() {
		lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
		layout_sort_title = (ArticlePurchasePriceListSortTitleView) mFinder
				.find(R.id.layout_sort_title);
		mAdapter = new ArticlePurchasePriceListAdapter(null);
		lv_article_list.setAdapter(mAdapter);
		buildEmptyLayout();

	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		lv_article_list.setOnItemClickListener(this);
		layout_sort_title.setOnSortTypeChangeListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new ArticlePurchasePriceListFragmentPresenter(this);
		// A fragment that is visible at creation loads here; one created hidden waits for
		// setUserVisibleHint.
		if (getUserVisibleHint() && !isLoadedInfo) {
			mPresenter.loadInfoFromCache();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both fields are set in initView and process, so this assumes those ran first.
		mAdapter.destory();
		mPresenter.onDestory();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only the first time it becomes visible with a presenter present; otherwise falls
		// back to refrush, which is a no-op while hidden.
		if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
			mPresenter.loadInfoFromCache();
		} else {
			refrush();
		}
	}

	/** 刷新本界面数据 */
	private void refrush() {
		// Guards against calls before initView and against redrawing while hidden.
		if (getUserVisibleHint() && mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refrush();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void loadComplete(List<ArticlePurchasePriceEntity> stockInfoList) {
		mAdapter.setDatas(stockInfoList);
		isLoadedInfo = true;
		// Null and empty lists both show the empty hint and hide the sort title.
		if (stockInfoList == null || stockInfoList.size() == 0) {
			mEmptyLayout.showEmpty();
			layout_sort_title.setVisibility(View.GONE);
		} else {
			mEmptyLayout.hideEmpty();
			layout_sort_title.setVisibility(View.VISIBLE);
		}
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, lv_article_list);
		// Unlike the daily list, the empty message keeps the layout's default gravity.
		mEmptyLayout.setEmptyMessage(ResourceUtils
				.getString(R.string.select_article_page_list_empty_hint));
	}

	@Override
	public String getArticleTypeId() {
		return articleTypeId;
	}

	@Override
	public String getStoreId() {
		return storeId;
	}

	@Override
	public Comparator<ArticlePurchasePriceEntity> getComparator() {
		// Supplies the sort bar's current comparator, so the presenter sorts in whatever order the
		// user last picked.
		return layout_sort_title.getComparator();
	}

	@Override
	public ArticlePurchasePriceListSortTitleView.SortType getSortType() {
		return layout_sort_title.getSortType();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mPresenter.clickArticle(mAdapter.getItem(position));
	}

	@Override
	public void onSortTypeChange() {
		// Triggered by the sort bar, so the list is reloaded in the newly selected order.
		mPresenter.loadInfoFromCache();

	}

}
