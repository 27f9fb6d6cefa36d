/*
 * Shows the departments of one store in a list so the user can pick one. The store id and the
 * previously chosen department id arrive as intent extras in initViews, and the adapter is given
 * the chosen id so it can mark that row. A SelectDepartmentPresenter built for that store loads
 * the list and answers through setDatas or onLoadError. Tapping a row hands the Department at that
 * position to the presenter's clickItem. An EmptyLayout over the list shows either an empty state
 * or an error state whose button reloads through the same presenter.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.store.adapter.SelectDepartmentAdapter;
import com.peldadex.manager.ui.home.store.iview.ISelectDepartmentView;
import com.peldadex.manager.ui.home.store.presenter.SelectDepartmentPresenter;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.EmptyLayout;
import com.peldadex.manager.views.GeneralListRecyclerViewDivider;

import java.util.List;

public class SelectDepartmentActivity extends BasePagerActivity implements ISelectDepartmentView, CpxOnRvItemClickListener {

	/**
	 * Keys for the intent extras; the store and department ids are read in initViews.
	 */
	public static final String EXTRA_KEY_STORE_ID = "storeId";
	public static final String EXTRA_KEY_DEPARTMENT_ID = "departmentId";
	public static final String EXTRA_KEY_RESULT = "result";

	private static final String TAG = SelectDepartmentActivity.class.getSimpleName();

	private SelectDepartmentPresenter mPresenter;

	private SelectDepartmentAdapter adapter;

	private RecyclerView rv_select_store;

	private String storeId;
	private String selectDepartmentId;

	private EmptyLayout mEmptyLayout;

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
		return R.layout.activity_select_store;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefalutToolBar(R.string.select_department_title, -1, null);
	}

	@Override
	protected void initViews() {
		// getStringExtra yields null when an extra is absent, so both ids may be null; the
		// selected id is passed straight to the adapter below.
		storeId = getIntent().getStringExtra(EXTRA_KEY_STORE_ID);
		selectDepartmentId = getIntent().getStringExtra(EXTRA_KEY_DEPARTMENT_ID);
		rv_select_store = (RecyclerView) mFinder.find(R.id.rv_select_store);
		rv_select_store.setLayoutManager(new LinearLayoutManager(this));
		rv_select_store.addItemDecoration(new GeneralListRecyclerViewDivider(this, 1));
		adapter = new SelectDepartmentAdapter(rv_select_store);
		adapter.setSelectedDepartment(getSelectDepartmentId());
		rv_select_store.setAdapter(adapter);
		// Built only after the RecyclerView is found and configured, because the EmptyLayout is
		// attached to it.
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		// Relies on initViews having created the adapter; a row tap arrives in onRvItemClick.
		adapter.setOnRvItemClickListener(this);
	}

	@Override
	protected void process() {
		// mPresenter stays null until this runs, and both the retry button and row taps call
		// through it.
		mPresenter = new SelectDepartmentPresenter(this, storeId);
		mPresenter.loadDatas();
	}

	@Override
	public void setDatas(List<Department> datas) {
		adapter.setDatas(datas);
		// Re-evaluated after every load, so a reload that brings rows back also clears an earlier
		// error view.
		setEmpty();
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, rv_select_store);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPresenter.loadDatas();
			}
		});
	}

	@Override
	public void onLoadError(int errorno, String message) {
		setError(message);
	}

	@Override
	public String getStoreId() {
		return storeId;
	}

	@Override
	public String getSelectDepartmentId() {
		return selectDepartmentId;
	}

	/**
	 * Example: 0 items shows the empty view; 3 items hides both the empty and the error views.
	 */
	private void setEmpty() {
		if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	/**
	 * A failed load with an empty list shows the error view with its retry button. If rows are
	 * already shown, such as 4 departments from an earlier load, they stay, and the message
	 * appears only as a short toast.
	 */
	private void setError(String message) {
		if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
			mEmptyLayout.showError();
		} else {
			ToastUtils.showShort(this, message);
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		// The clicked position is mapped back to the adapter's own data before it goes to the
		// presenter.
		Department data = adapter.getItem(position);
		mPresenter.clickItem(data);
	}

}
