/*
 * Shows the employees of one store and lets the user phone any of them from a call button on each
 * row. The screen relies on its base class running the hooks in order: initPreProperty reads the
 * intent extras, initViews builds the RecyclerView, adapter and empty layout, setViewListener
 * wires the adapter, and process creates the presenter with the store id and starts the load. The
 * presenter answers through renderManagerList or onLoadError, which update the adapter, the
 * refresh spinner and the empty or error view.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.personal.shopmanage.adapter.ShopManagerAdapter;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopManagerListView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.ShopManagerListPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class ShopManagerListActivity extends BasePagerActivity implements
		IShopManagerListView, CpxOnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Compared against the "type" extra; only this value makes the screen read the "shop_id"
	 * extra.
	 */
	public static final int TYPE_CALL_MANAGER = 0;

	private List<Employee> mManagerList;

	private SwipeRefreshLayout mSwipeRefreshLayout;
	private RecyclerView mRecyclerView;
	private ShopManagerAdapter mShopManagerAdapter;
	private ShopManagerListPresenter mShopManagerListPresenter;
	private EmptyLayout mEmptyLayout;

	/**
	 * Stays at its default of 0 if the intent has no extras, and becomes -1 if the extras lack a
	 * "type" key.
	 */
	private int mType;
	/**
	 * Stays null unless the extras carry type 0, so the presenter may be built with a null id.
	 */
	private String mStoreId;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public int setContentView() {
		return R.layout.activity_store_manager_list;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				mType = bundle.getInt("type", -1);
			}
			// The bundle check is repeated because mType defaults to 0, which equals
			// TYPE_CALL_MANAGER even when there are no extras. For example, extras with type 0 and
			// shop_id "a1" give mStoreId "a1", while extras with no type give -1 and leave it
			// null.
			if (mType == TYPE_CALL_MANAGER && bundle != null) {
				mStoreId = bundle.getString("shop_id");
			}
		}
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.store_manager_list_call, -1, null);
	}

	@Override
	protected void initViews() {
		mSwipeRefreshLayout = mFinder
				.find(R.id.swiperefreshLayout_store_managers);
		mRecyclerView = mFinder.find(R.id.recyclerview_store_managers);
		ViewUtils.setRefreshLayout(this, 1,
				mRecyclerView, mSwipeRefreshLayout, true);
		mShopManagerAdapter = new ShopManagerAdapter(mRecyclerView);
		mRecyclerView.setAdapter(mShopManagerAdapter);

		// With the layout disabled the user cannot pull to refresh, although the listener below is
		// still registered.
		mSwipeRefreshLayout.setEnabled(false);
		mSwipeRefreshLayout.setOnRefreshListener(this);

		buildEmptyLayout();
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, mRecyclerView);
		mEmptyLayout
				.setEmptyMessage(getString(R.string.store_manager_list_empty));
	}

	@Override
	protected void setViewListener() {
		mShopManagerAdapter.setOnItemChildClickListener(this);
	}

	@Override
	protected void process() {
		// Needs mStoreId, so it depends on initPreProperty having run before this method.
		mShopManagerListPresenter = new ShopManagerListPresenter(this, mStoreId);
		mShopManagerListPresenter.getStoreInfo();
	}


	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position) {
		// Guarded below because the adapter may return null for this position.
		Employee employee = mShopManagerAdapter.getItem(position);
		switch (childView.getId()) {
		case R.id.btn_call:
			if (employee != null) {
				AppUtils.callPhone(this, employee.getPhone());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void renderManagerList(List<Employee> employees) {
		mManagerList = employees;
		mShopManagerAdapter.setDatas(mManagerList);
		mSwipeRefreshLayout.setRefreshing(false);
		// Runs after setDatas so that the item count it checks is the count of the new list.
		showEmpty();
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
	 * Shows the empty message only when the adapter has no rows; otherwise hides both the empty
	 * and the error state left by an earlier load.
	 */
	private void showEmpty() {
		if (mShopManagerAdapter != null && mEmptyLayout != null
				&& mShopManagerAdapter.getItemCount() <= 0) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	/**
	 * With no rows the error fills the list area; when rows are already showing, only a toast is
	 * shown so the old data stays visible.
	 */
	private void showError(NetWorkError msg) {
		if (mShopManagerAdapter != null && mEmptyLayout != null
				&& mShopManagerAdapter.getItemCount() <= 0) {
			mEmptyLayout.showError(msg);
		} else {
			toast(msg.getMsg());
		}
	}

	@Override
	public void onRefresh() {
		mShopManagerListPresenter.getStoreInfo();
	}

}
