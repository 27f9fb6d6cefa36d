/*
 * Lists a store's managers, each with a call button. initPreProperty reads the launch type and,
 * only for TYPE_CALL_MANAGER, the store id. process hands that id to StoreManagerListPresenter,
 * whose getStoreInfo results arrive in renderManagerList. An EmptyLayout over the RecyclerView
 * shows an empty message or an error state when the adapter has no rows. The swipe layout is
 * disabled in initViews, so the gesture does not start a refresh.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.configure.SwipyRefreshLayoutColors;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.home.store.adapter.StoreManagerAdapter;
import com.peldadex.manager.ui.home.store.iview.IStoreManagerListView;
import com.peldadex.manager.ui.home.store.presenter.StoreManagerListPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.views.EmptyLayout;
import com.peldadex.manager.views.GeneralListRecyclerViewDivider;

import java.util.List;

/**
 * 店铺管理员列表页面
 * 
 */
public class StoreManagerListActivity extends BasePagerActivity implements IStoreManagerListView,
		CpxOnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * 页面启动方式为查看管理员信息列表，并直接拨打电话
	 */
	public static final int TYPE_CALL_MANAGER = 0;
	private String mStoreId;
	/**
	 * -1 when the bundle lacks the type extra. It stays at the field default 0 when there is no
	 * bundle at all.
	 */
	private int mType; // 类型

	private SwipeRefreshLayout mSwipeRefreshLayout;
	private RecyclerView mRecyclerView;
	private StoreManagerAdapter mStoreManagerAdapter;
	private EmptyLayout mEmptyLayout;

	private StoreManagerListPresenter mStoreManagerListPresenter;

	private List<Employee> mManagerList;

	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtils.onPageStart(this);
		StatisticUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticUtils.onPageEnd(this);
		StatisticUtils.onPause(this);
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

			// With no extras, mType keeps 0, which equals TYPE_CALL_MANAGER. The bundle check here
			// prevents reading from a null bundle in that case.
			if (mType == TYPE_CALL_MANAGER && bundle != null) {
				// For any other type mStoreId stays null, and the presenter receives that null.
				mStoreId = bundle.getString("store_id");
			}
		}
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefalutToolBar(R.string.store_manager_list_call, -1, null);
	}

	@Override
	protected void initViews() {
		mSwipeRefreshLayout = (SwipeRefreshLayout) mFinder.find(R.id.swiperefreshLayout_store_managers);
		mRecyclerView = (RecyclerView) mFinder.find(R.id.recyclerview_store_managers);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addItemDecoration(new GeneralListRecyclerViewDivider(this, LinearLayoutManager.VERTICAL));

		mStoreManagerAdapter = new StoreManagerAdapter(mRecyclerView);
		mRecyclerView.setAdapter(mStoreManagerAdapter);

		// Disabled, so the swipe gesture cannot reach onRefresh, although colours and the listener
		// are still set.
		mSwipeRefreshLayout.setEnabled(false);
		mSwipeRefreshLayout.setColorSchemeResources(SwipyRefreshLayoutColors.COLORS);
		mSwipeRefreshLayout.setOnRefreshListener(this);

		buildEmptyLayout();
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, mRecyclerView);
		mEmptyLayout.setEmptyMessage(getString(R.string.store_manager_list_empty));
	}

	@Override
	protected void setViewListener() {
		mStoreManagerAdapter.setOnItemChildClickListener(this);
	}

	@Override
	protected void process() {
		// The presenter gets the id read in initPreProperty, which may be null.
		mStoreManagerListPresenter = new StoreManagerListPresenter(this, mStoreId);
		mStoreManagerListPresenter.getStoreInfo();
	}

	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position) {
		Employee employee = mStoreManagerAdapter.getItem(position);
		// Only the call button reacts, and only for a non-null row. It dials the employee's mobile
		// number.
		if (childView.getId() == R.id.btn_call && employee != null) {
			AppUtils.callPhone(this, employee.getMobile());
		}
	}

	@Override
	public void renderManagerList(List<Employee> employees) {
		// The list is kept, the spinner is stopped, and the empty state is re-evaluated. For
		// example, an empty list shows the store_manager_list_empty message.
		mManagerList = employees;
		mStoreManagerAdapter.setDatas(mManagerList);
		mSwipeRefreshLayout.setRefreshing(false);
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
	public void onLoadError(int code, String msg) {
		mSwipeRefreshLayout.setRefreshing(false);
		// With no rows the EmptyLayout error view is shown. Otherwise the message is toasted so
		// the rows already shown stay visible.
		showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	private void showEmpty() {
		// With 0 rows the empty message shows. With 2 managers both the empty and the error views
		// are hidden.
		if (mStoreManagerAdapter != null && mEmptyLayout != null && mStoreManagerAdapter.getItemCount() <= 0) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	private void showError(String msg) {
		if (mStoreManagerAdapter != null && mEmptyLayout != null && mStoreManagerAdapter.getItemCount() <= 0) {
			mEmptyLayout.showError();
		} else {
			toast(msg);
		}
	}

	@Override
	public void onRefresh() {
		mStoreManagerListPresenter.getStoreInfo();
	}

}
