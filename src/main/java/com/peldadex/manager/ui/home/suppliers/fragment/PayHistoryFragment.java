/*
 * Shows a supplier's payment history in a pull-to-refresh list. process creates the presenter with
 * the supplier id and marks the view ready. The first page arrives from outside through
 * updatePresenter. initData forwards it only when both isPrepare and isFirstLoad are set, so
 * whichever of the two calls comes second delivers the page. Pulling at the top reloads and
 * pulling at the bottom loads more. The presenter then calls back with rows and with a finished or
 * error signal, which toggles the empty view, the error view or a toast.
 */
package com.peldadex.manager.ui.home.suppliers.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.supplier.PaymentHistory;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.suppliers.adapter.PaymentHistoryAdapter;
import com.peldadex.manager.ui.home.suppliers.iview.IPaymentHistoryListView;
import com.peldadex.manager.ui.home.suppliers.presenter.PaymentHistoryListPresenter;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class PayHistoryFragment extends BaseFragment implements IPaymentHistoryListView, SwipyRefreshLayout.OnRefreshListener {

	private String mSupplierId;

	private PaymentHistoryListPresenter mPresenter;

	private EmptyLayout mEmptyLayout;

	private SwipyRefreshLayout srl_pay_history;

	private RecyclerView rv_pay_history;

	/**
	 * Paging cursor given with the first page; it is passed to the presenter unchanged.
	 */
	public String minId;

	public boolean hasNext;
	public List<PaymentHistory> list;
	/**
	 * isFirstLoad is set by updatePresenter and isPrepare by process. Neither is ever cleared.
	 */
	public boolean isFirstLoad;
	public boolean isPrepare;

	private PaymentHistoryAdapter mPaymentHistoryAdapter;

	public static PayHistoryFragment newInstance(String supplierId) {
		PayHistoryFragment payHistoryFragment = new PayHistoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("supplier_id", supplierId);
		payHistoryFragment.setArguments(bundle);
		return payHistoryFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_pay_history;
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
		srl_pay_history = (SwipyRefreshLayout) mFinder.find(R.id.srl_pay_history);
		rv_pay_history = (RecyclerView) mFinder.find(R.id.rv_pay_history);
		ViewUtils.setRefreshLayout(getActivity(), 1, rv_pay_history, srl_pay_history, true);
		mPaymentHistoryAdapter = new PaymentHistoryAdapter(rv_pay_history, R.layout.view_item_payment_history_adapter);
		rv_pay_history.setAdapter(mPaymentHistoryAdapter);
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		srl_pay_history.setOnRefreshListener(this);
	}

	@Override
	protected void process() {
		// The presenter is built once. If process runs again, the existing presenter and its
		// paging state are kept.
		if (mPresenter == null) {
			mPresenter = new PaymentHistoryListPresenter(this, mSupplierId);
		}
		isPrepare = true;
		initData();
	}

	/**
	 * If this is called before process, the page waits in the fields and the initData call in
	 * process delivers it. If called afterwards, it is delivered at once.
	 */
	public void updatePresenter(String min_id, boolean has_next, List<PaymentHistory> list) {
		minId = min_id;
		hasNext = has_next;
		this.list = list;
		isFirstLoad = true;
		initData();
	}

	/**
	 * Because the flags stay set, every later call to updatePresenter forwards the stored page
	 * again.
	 */
	public void initData() {
		if (isFirstLoad && isPrepare) {
			mPresenter.initData(minId, hasNext, list);
		}
	}

	protected void buildEmptyLayout() {
		// The empty or error view is attached over the refresh layout, and its retry button
		// reloads from the top.
		mEmptyLayout = new EmptyLayout(mActivity, srl_pay_history);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.refreshData();
			}
		});
	}

	@Override
	public void setPaymentHistoryList(List<PaymentHistory> historyList) {
		mPaymentHistoryAdapter.setDatas(historyList);
	}

	@Override
	public void addMorePaymentHistoryList(List<PaymentHistory> historyList) {
		mPaymentHistoryAdapter.addMoreDatas(historyList);
	}

	@Override
	public void onLoadStart() {
		
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onLoadFinished() {
		srl_pay_history.setRefreshing(false);
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		srl_pay_history.setRefreshing(false);
		showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// TOP is the pull-down gesture, which reloads the first page. The other direction fetches
		// the next page.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.refreshData();
		} else {
			mPresenter.loadMoreData();
		}
	}

	private void showEmpty() {
		// The empty view appears only when the adapter holds no rows. Otherwise both the empty and
		// error states are hidden.
		if (mPaymentHistoryAdapter != null && mEmptyLayout != null && mPaymentHistoryAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	private void showError(NetWorkError msg) {
		// With no rows, the full error view with retry is shown. With rows already on screen, only
		// a short toast appears, so the loaded rows stay visible.
		if (mPaymentHistoryAdapter != null && mEmptyLayout != null && mPaymentHistoryAdapter.isEmpty()) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(mActivity, msg.getMsg());
		}
	}
}
