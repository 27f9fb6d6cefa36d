/*
 * Lists a supplier's stock history with pull-to-refresh and paging. process creates the presenter
 * for the supplier id and sets isPrepare. updatePresenter stores the first page from outside and
 * sets isFirstLoad. initData passes the page to the presenter only once both flags are true,
 * whatever order the two calls come in. The presenter fills or extends the adapter and ends each
 * load with onLoadFinished or onLoadError, which hide the refresh spinner and choose between empty
 * view, error view and toast.
 */
package com.peldadex.manager.ui.home.suppliers.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.supplier.StockHistory;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.suppliers.adapter.StockHistoryAdapter;
import com.peldadex.manager.ui.home.suppliers.iview.IStockHistoryListView;
import com.peldadex.manager.ui.home.suppliers.presenter.StockHistoryListPresenter;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class StockHistoryFragment extends BaseFragment implements IStockHistoryListView, SwipyRefreshLayout.OnRefreshListener {

	private String mSupplierId;

	private StockHistoryListPresenter mPresenter;

	private EmptyLayout mEmptyLayout;

	private SwipyRefreshLayout srl_stock_history;

	private RecyclerView rv_stock_history;

	private StockHistoryAdapter mStockHistoryAdapter;

	/**
	 * Cursor that comes with the first page; it is handed to the presenter unchanged.
	 */
	public String minId;

	public boolean hasNext;

	public List<StockHistory> list;

	/**
	 * Set by updatePresenter and never reset.
	 */
	public boolean isFirstLoad;

	/**
	 * Set when process runs, which is after the views and listeners are set up. Unlike the other
	 * flags, it cannot be written from outside.
	 */
	private boolean isPrepare;

	public static StockHistoryFragment newInstance(String supplierId) {
		StockHistoryFragment stockHistoryFragment = new StockHistoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("supplier_id", supplierId);
		stockHistoryFragment.setArguments(bundle);
		return stockHistoryFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_stock_history;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		if (getArguments() != null) {
			mSupplierId = getArguments().getString("supplier_id");
		}
	}

	@Override
	protected void initView() {
		srl_stock_history = (SwipyRefreshLayout) mFinder.find(R.id.srl_stock_history);
		rv_stock_history = (RecyclerView) mFinder.find(R.id.rv_stock_history);
		ViewUtils.setRefreshLayout(getActivity(), 1, rv_stock_history, srl_stock_history, true);
		mStockHistoryAdapter = new StockHistoryAdapter(rv_stock_history, R.layout.view_item_stock_history_adapter);
		rv_stock_history.setAdapter(mStockHistoryAdapter);
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		srl_stock_history.setOnRefreshListener(this);
	}

	@Override
	protected void process() {
		// Creating the presenter only once keeps its loaded pages if process is called again.
		if (mPresenter == null) {
			mPresenter = new StockHistoryListPresenter(this, mSupplierId);
		}
		isPrepare = true;
		initData();
	}

	/**
	 * Safe in either order relative to process. For example, data given before the view is ready
	 * is kept in the fields and sent when process calls initData.
	 */
	public void updatePresenter(String min_id, boolean has_next, List<StockHistory> list) {
		minId = min_id;
		hasNext = has_next;
		this.list = list;
		isFirstLoad = true;
		initData();
	}

	/**
	 * Each call made after both flags are set resends the stored first page to the presenter.
	 */
	public void initData() {
		if (isFirstLoad && isPrepare) {
			mPresenter.initData(minId, hasNext, list);
		}
	}

	protected void buildEmptyLayout() {
		// The retry button of the error view reloads the list from the top.
		mEmptyLayout = new EmptyLayout(mActivity, srl_stock_history);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.refreshData();
			}
		});
	}

	@Override
	public void setStockHistoryList(List<StockHistory> historyList) {
		mStockHistoryAdapter.setDatas(historyList);
	}

	@Override
	public void addMoreStockHistoryList(List<StockHistory> historyList) {
		mStockHistoryAdapter.addMoreDatas(historyList);
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onLoadFinished() {
		srl_stock_history.setRefreshing(false);
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		srl_stock_history.setRefreshing(false);
		showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// A pull from the top reloads from the start. Any other direction asks for the next page.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.refreshData();
		} else {
			mPresenter.loadMoreData();
		}
	}

	private void showEmpty() {
		// The empty view is shown only when no rows are loaded. Otherwise the empty and error
		// overlays are both cleared.
		if (mStockHistoryAdapter != null && mEmptyLayout != null && mStockHistoryAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	private void showError(NetWorkError msg) {
		// The blocking error view is used only when there is nothing to show. When rows exist, the
		// error becomes a toast and the list stays.
		if (mStockHistoryAdapter != null && mEmptyLayout != null && mStockHistoryAdapter.isEmpty()) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(mActivity, msg.getMsg());
		}
	}

}
