/*
 * Shows a paged list of articles of one type, compared across shops, with pull-to-refresh at both
 * ends. A pull from the top makes the presenter reload the first page, which replaces the rows
 * through loadComplete. A pull from the bottom fetches the next page, which loadMoreComplete
 * appends. The presenter then calls onLoadFinish or onLoadError to stop the spinner and choose
 * between the content, empty and error views. setBottomCountAmount fills the footer totals for
 * count and amount. The initial load uses the same visibility gating as the other stock fragments.
 */
package com.peldadex.manager.ui.home.stockview.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.stockview.MultipleShopStockCompareArticleInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.stockview.adapter.MultipleShopStockCompareArticleAdapter;
import com.peldadex.manager.ui.home.stockview.iview.IMultipleShopStockCompareArticleListFragmentView;
import com.peldadex.manager.ui.home.stockview.presenter.MultipleShopStockCompareArticleListFragmentPresenter;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class MultipleShopStockCompareArticleListFragment extends BaseFragment implements IMultipleShopStockCompareArticleListFragmentView,
		AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {

	private LinearLayout ll_content;
	private RecyclerView rv_article_list;
	private SwipyRefreshLayout srl_article_list;

	private TextView tv_stock_article_total_amount;
	private TextView tv_stock_article_count;

	private EmptyLayout mEmptyLayout;
	private MultipleShopStockCompareArticleAdapter mAdapter;
	private MultipleShopStockCompareArticleListFragmentPresenter mPresenter;

	private String articleTypeId;

	private boolean isLoadedInfo = false;

	/**
	 * The "article_type_id" key must match the read in initPreProperty.
	 */
	public static MultipleShopStockCompareArticleListFragment newInstance(String articleTypeId) {
		MultipleShopStockCompareArticleListFragment articleFragment = new MultipleShopStockCompareArticleListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("article_type_id", articleTypeId);
		articleFragment.setArguments(bundle);
		return articleFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_multiple_shop_stock_compare_article_list;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		articleTypeId = getArguments().getString("article_type_id");
	}

	@Override
	protected void initView() {
		ll_content = (LinearLayout) mFinder.find(R.id.ll_content);
		srl_article_list = (SwipyRefreshLayout) mFinder.find(R.id.srl_article_list);
		rv_article_list = (RecyclerView) mFinder.find(R.id.rv_article_list);

		tv_stock_article_total_amount = (TextView) mFinder.find(R.id.tv_stock_article_total_amount);
		tv_stock_article_count = (TextView) mFinder.find(R.id.tv_stock_article_count);

		// Wires the RecyclerView and the refresh layout together through a project helper before
		// the adapter is attached.
		ViewUtils.setRefreshLayout(mActivity, 1, rv_article_list, srl_article_list, false);
		mAdapter = new MultipleShopStockCompareArticleAdapter(getCpxActivity());
		rv_article_list.setAdapter(mAdapter);
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		srl_article_list.setOnRefreshListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new MultipleShopStockCompareArticleListFragmentPresenter(this);
		// The first load happens here only if the page is already visible; otherwise
		// setUserVisibleHint triggers it later.
		if (getUserVisibleHint() && !isLoadedInfo) {
			// The spinner is requested before the load starts, because refresh pulls show it
			// themselves but this programmatic load does not.
			setLoading(true);
			mPresenter.loadData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mPresenter.onDestory();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// mPresenter is null until process() runs, so an early visibility callback leaves the
		// first load to process().
		if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
			setLoading(true);
			mPresenter.loadData();
		}
	}

	@Override
	public void loadComplete(List<MultipleShopStockCompareArticleInfo> articleList) {
		mAdapter.setDatas(articleList);
		// After any successful page the flag blocks further automatic loads on visibility changes;
		// new data then comes only from pulling.
		isLoadedInfo = true;
	}

	@Override
	public void loadMoreComplete(List<MultipleShopStockCompareArticleInfo> articleList) {
		// Appends rather than replaces, so repeated bottom pulls build up the list page by page.
		mAdapter.addDatas(articleList);
		isLoadedInfo = true;
	}

	@Override
	public void setBottomCountAmount(String stockCount, String stockAmount) {
		// A null or empty value shows "0" instead of going through the formatter; for example, if
		// stockAmount is empty the amount reads "0".
		if (!TextUtils.isEmpty(stockCount)) {
			tv_stock_article_count.setText(StringUtils.getFormatStatisticCountString(stockCount));
		} else {
			tv_stock_article_count.setText("0");
		}
		if (!TextUtils.isEmpty(stockAmount)) {
			tv_stock_article_total_amount.setText(StringUtils.getFormatStatisticAmountString(stockAmount));
		} else {
			tv_stock_article_total_amount.setText("0");
		}
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, ll_content);
		mEmptyLayout.setEmptyMessage("暂时没有数据");
	}

	@Override
	public String getArticleTypeId() {
		return articleTypeId;
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only TOP means reload; every other direction, in practice the bottom pull, asks for the
		// next page.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.loadData();
		} else {
			mPresenter.loadMoreData();
		}
	}

	@Override
	public void onLoadError(NetWorkError error, boolean loadMore) {
		// A first-page failure hides the content behind the error view. A load-more failure keeps
		// the rows already shown and only stops the spinner.
		if (!loadMore) {
			mEmptyLayout.showError(error);
			ll_content.setVisibility(View.INVISIBLE);
		}
		setLoading(false);
	}

	@Override
	public void onLoadFinish() {
		setLoading(false);
		// The empty check runs after every finished load, so a reload that returns no rows
		// switches back to the empty view.
		setEmpty();
	}

	private void setLoading(boolean loading){
		// The change is posted to the main looper 300 ms later rather than applied at once. Calls
		// keep their order because each one gets the same delay; for example, true followed by a
		// quick false still ends with the spinner off.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				srl_article_list.setRefreshing(loading);
			}
		}, 300);
	}

	private void setEmpty() {
		// A null adapter counts as empty; otherwise getDataCount() decides which view shows.
		if (mAdapter == null || mAdapter.getDataCount() == 0) {
			mEmptyLayout.showEmpty();
			ll_content.setVisibility(View.INVISIBLE);
		} else {
			mEmptyLayout.hideEmpty();
			// Clears the error view too, because a successful reload may follow an earlier
			// first-page failure.
			mEmptyLayout.hideError();
			ll_content.setVisibility(View.VISIBLE);
		}
	}
}
