/*
 * Shows one article type's daily purchase prices for one store. The list is built by newInstance
 * and sorted through the sort title bar. process creates the presenter and loads from cache if the
 * fragment is already visible; otherwise setUserVisibleHint triggers that first load later. The
 * presenter pulls the type id, shop id, date and current comparator back through the view
 * interface, then hands the rows to loadComplete. loadComplete fills the adapter and switches
 * between the list and the empty message. Sort changes and item clicks are forwarded to the same
 * presenter.
 */
package com.peldadex.manager.ui.home.purchaseprice.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.storage.db.entity.ArticleDayPurchasePriceEntity;
import com.peldadex.manager.ui.home.purchaseprice.activity.ArticleDailyPurchasePriceListActivity;
import com.peldadex.manager.ui.home.purchaseprice.adapter.ArticleDailyPurchasePriceListAdapter;
import com.peldadex.manager.ui.home.purchaseprice.iview.IArticleDailyPurchasePriceListFragmentView;
import com.peldadex.manager.ui.home.purchaseprice.presenter.ArticleDailyPurchasePriceListFragmentPresenter;
import com.peldadex.manager.ui.home.purchaseprice.view.ArticleDailyPurchasePriceListSortTitleView;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Comparator;
import java.util.List;

public class ArticleDailyPurchasePriceListFragment extends BaseFragment implements
		IArticleDailyPurchasePriceListFragmentView, AdapterView.OnItemClickListener,
		ArticleDailyPurchasePriceListSortTitleView.OnSortTypeChangeListener {

	/**
	 * Stays null until process runs, so callbacks that arrive earlier must check it, as
	 * setUserVisibleHint does.
	 */
	private ArticleDailyPurchasePriceListFragmentPresenter mPresenter;

	private ListView lv_article_list;
	private ArticleDailyPurchasePriceListSortTitleView layout_sort_title;
	private EmptyLayout mEmptyLayout;
	private ArticleDailyPurchasePriceListAdapter mAdapter;
	/**
	 * Set true by the first loadComplete and never reset here, so later visibility changes only
	 * refresh the list instead of loading again.
	 */
	private boolean isLoadedInfo = false;

	private String articleTypeId;
	private String storeId;

	/**
	 * The bundle keys must match the ones read in initPreProperty; building the fragment any other
	 * way leaves getArguments null.
	 */
	public static ArticleDailyPurchasePriceListFragment newInstance(
			String articleTypeId, String storeId) {
		ArticleDailyPurchasePriceListFragment fragment = new ArticleDailyPurchasePriceListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("article_type_id", articleTypeId);
		bundle.putString("shop_id", storeId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_daily_article_purchase_price;
	}

	protected void initPreProperty() {
		super.initPreProperty();
		articleTypeId = getArguments().getString("article_type_id");
		storeId = getArguments().getString("shop_id");
	}

	@Override
	protected void initView() {
		lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
		layout_sort_title = (ArticleDailyPurchasePriceListSortTitleView) mFinder
				.find(R.id.layout_sort_title);
		// Starts with no rows; loadComplete supplies them.
		mAdapter = new ArticleDailyPurchasePriceListAdapter(null);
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
		mPresenter = new ArticleDailyPurchasePriceListFragmentPresenter(this);
		// Covers a fragment that is visible when created; a fragment created off-screen loads from
		// setUserVisibleHint instead.
		if (getUserVisibleHint() && !isLoadedInfo) {
			mPresenter.loadInfoFromCache();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Assumes initView and process have run, since both fields are assigned only there.
		mAdapter.destory();
		mPresenter.onDestory();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// An early call with no presenter yet skips loading, and process picks it up. Every other
		// case, including becoming hidden, goes to refrush, which does nothing while hidden.
		if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
			mPresenter.loadInfoFromCache();
		} else {
			refrush();
		}
	}

	/** 刷新本界面数据 */
	private void refrush() {
		// Redraws only while visible and after initView has built the adapter.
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

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, lv_article_list);
		mEmptyLayout
				.setEmptyMessage(ResourceUtils
						.getString(R.string.article_daily_purchase_price_list_null));
		mEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

	}

	@Override
	public void loadComplete(List<ArticleDayPurchasePriceEntity> articleInfoList) {
		// The list is handed to the adapter before the empty check, whatever its size.
		mAdapter.setDatas(articleInfoList);
		isLoadedInfo = true;
		// A null list and a zero-size list are treated alike: show the empty message and hide the
		// sort title.
		if (articleInfoList == null || articleInfoList.size() == 0) {
			mEmptyLayout.showEmpty();
			layout_sort_title.setVisibility(View.GONE);
		} else {
			mEmptyLayout.hideEmpty();
			layout_sort_title.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getArticleTypeId() {
		return articleTypeId;
	}

	@Override
	public String getShopId() {
		return storeId;
	}

	@Override
	public String getDate() {
		// The host must be ArticleDailyPurchasePriceListActivity, or this cast throws; the date
		// comes from that activity, not from the arguments.
		ArticleDailyPurchasePriceListActivity activity = (ArticleDailyPurchasePriceListActivity) getCpxActivity();
		return activity.getDate();
	}

	@Override
	public Comparator<ArticleDayPurchasePriceEntity> getSortComparator() {
		return layout_sort_title.getComparator();
	}

	@Override
	public ArticleDailyPurchasePriceListSortTitleView.DailySortType getSortType() {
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
		// Reloads through the presenter, which can read the new order from getSortComparator.
		mPresenter.loadInfoFromCache();
	}

}
