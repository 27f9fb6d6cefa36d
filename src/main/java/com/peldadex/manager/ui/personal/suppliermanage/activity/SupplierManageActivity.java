/*
 * Lists the suppliers in a pull-to-refresh RecyclerView and opens the edit screen when a row is
 * tapped. The presenter loads the list and calls back into renderSupplierList or onLoadError,
 * which stop the spinner and choose between the list, an empty view, an error view or a toast. The
 * toolbar's add action appears only after the presenter calls updateAuth(true). A
 * SupplierManageEvent of type 1 triggers a fresh load.
 */
package com.peldadex.manager.ui.personal.suppliermanage.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.eventbus.SupplierManageEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.personal.suppliermanage.adapter.SupplierItemAdapter;
import com.peldadex.manager.ui.personal.suppliermanage.presenter.SupplierManagePresenter;
import com.peldadex.manager.ui.personal.suppliermanage.view.ISupplierManageView;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class SupplierManageActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener,
		ISupplierManageView, CpxOnRvItemClickListener {

	private SupplierManagePresenter mPresenter;

	private SwipyRefreshLayout mSwipeRefreshLayout;

	private RecyclerView mRecyclerView;

	private SupplierItemAdapter mAdapter;

	protected EmptyLayout mEmptyLayout;

	@Override
	protected void initToolBar() {
		super.initToolBar();
		updateAuth(false);// 默认没有权限
	}

	@Override
	public int setContentView() {
		return R.layout.activity_supplier_manager;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl);
		mRecyclerView = (RecyclerView) mFinder.find(R.id.rv);
		ViewUtils.setRefreshLayout(this, 1, mRecyclerView, mSwipeRefreshLayout, true);
		mAdapter = new SupplierItemAdapter(mRecyclerView);
		mRecyclerView.setAdapter(mAdapter);

		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mAdapter.setOnRvItemClickListener(this);
	}

	protected void buildEmptyLayout() {

		// The empty and error views are attached over the refresh layout, and the error view's
		// retry button runs the same delayed load as the first open.
		mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);

		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});

	}

	@Override
	protected void process() {
		mPresenter = new SupplierManagePresenter(this);
		mPresenter.init(getIntent());
		loadData();
	}

	/**
	 * Each load waits 300 ms on a new Handler, turns the refresh spinner on, and then asks the
	 * presenter for the list. Loads start this way from process, from retry and from events, while
	 * pull-to-refresh calls the presenter directly.
	 */
	private void loadData() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(true);
				mPresenter.getSupplierList();
			}
		}, 300);
	}

	@Override
	public void renderSupplierList(List<Supplier> suppliers) {
		mAdapter.setDatas(suppliers);
		onLoadFinished();
	}

	@Override
	public void updateAuth(boolean isAuth) {
		if (isAuth) {
			setDefaultToolBar(R.string.supplier_manage, R.string.add, this);
		} else {
			setDefaultToolBar(R.string.supplier_manage, -1, null);
		}
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		mSwipeRefreshLayout.setRefreshing(false);
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		mSwipeRefreshLayout.setRefreshing(false);
		showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	/**
	 * The empty view shows only when the adapter has no items. Otherwise both the empty and error
	 * views are hidden so the list is visible.
	 */
	private void showEmpty() {
		if (mAdapter == null || mEmptyLayout == null || !mAdapter.isEmpty()) {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		} else {
			mEmptyLayout.showEmpty();
		}
	}

	/**
	 * When items are already shown, the error appears as a short toast so the existing list stays
	 * visible. Only an empty list is replaced by the full error view.
	 */
	public void showError(NetWorkError msg) {
		if (mAdapter == null || mEmptyLayout == null || !mAdapter.isEmpty()) {
			ToastUtils.showShort(this, msg.getMsg());
		} else {
			mEmptyLayout.showError(msg);
		}
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only a pull from the top reloads. Pulls in other directions are ignored.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.getSupplierList();
		}
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		// The adapter item at the tapped position is passed to the presenter, which opens its edit
		// page.
		Supplier supplier = mAdapter.getItem(position);
		mPresenter.goEditSupplierPage(supplier);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.rl_right) {
			mPresenter.goCreateSupplierPage();
		}
	}

	public void onEventMainThread(SupplierManageEvent event) {
		// Only event type 1 causes a reload, and it goes through loadData, so the spinner shows
		// again after the usual 300 ms delay.
		if (event.getType() == 1) {
			loadData();
		}
	}
}
