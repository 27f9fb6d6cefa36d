/*
 * Shows one supplier's settled and unsettled totals for a date range, with the detail grouped in
 * an expandable list. newInstance packs shop id, supplier id and both dates into the arguments.
 * initPreProperty unpacks them, initView seeds the date selector and builds an empty adapter, and
 * process creates the presenter and asks it for data. Results come back through renderData and the
 * load callbacks, which drive the list and the loading, empty and error states of mEmptyLayout.
 * onCreate, initView, setAdapter and onDestroyView share the expandable item manager, and its
 * expand state is kept when the instance state is saved.
 */
package com.peldadex.manager.ui.home.suppliers.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.supplier.SupplierSettleStatusResponse;
import com.peldadex.manager.ui.home.suppliers.SupplierSettleGroupDataProvider;
import com.peldadex.manager.ui.home.suppliers.adapter.SupplierSettleStatusGroupsAdapter;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierSettleStatusView;
import com.peldadex.manager.ui.home.suppliers.presenter.SupplierSettleStatusPresenter;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectViewSimple;
import com.peldadex.manager.widget.EmptyLayout;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.Date;
import java.util.List;

public class SupplierSettleStatusFragment extends BaseFragment implements ISupplierSettleStatusView, DuringDateSelectViewSimple.OnDuringDateSelectListener {

	/**
	 * Bundle key under which the item manager's expand and collapse state is saved and restored.
	 */
	private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

	private DuringDateSelectViewSimple layout_select_during_date;
	private TextView tv_settle_total_amount;
	private TextView tv_no_settle_total_amount;
	private RecyclerView rv_supplier_settle_status;

	private String mShopId;
	private String mSupplierId;

	/**
	 * These dates only seed the date selector. getStartDate and getEndDate read the selector
	 * instead, so they follow later picks.
	 */
	private Date startDate;
	private Date endDate;

	private SupplierSettleStatusPresenter mPresenter;
	private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
	private SupplierSettleStatusGroupsAdapter mAdapter;
	private SupplierSettleGroupDataProvider dataProvider;
	/**
	 * The wrapper the item manager builds around mAdapter. The RecyclerView holds this wrapper,
	 * and a non-null value tells setAdapter that its adapter chain already exists.
	 */
	private RecyclerView.Adapter mWrappedAdapter;
	private EmptyLayout mEmptyLayout;

	public static SupplierSettleStatusFragment newInstance(String shopId, String supplierId, Date startDate, Date endDate) {
		SupplierSettleStatusFragment fragment = new SupplierSettleStatusFragment();
		Bundle args = new Bundle();
		args.putString("shop_id", shopId);
		args.putString("supplier_id", supplierId);
		args.putSerializable("startDate", startDate);
		args.putSerializable("endDate", endDate);
		fragment.setArguments(args);
		return fragment;
	}

	@Override protected int getLayoutId() {
		return R.layout.fragment_supplier_settle_stauts;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the saved expand state when there is one, so groups the user collapsed stay
		// collapsed after recreation. On a fresh start every group is expanded instead.
		Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
		mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
		if (eimSavedState == null) {
			mRecyclerViewExpandableItemManager.expandAll();
		}
	}

	@Override protected void initPreProperty() {
		super.initPreProperty();
		// Missing dates default to the current time. If there are no arguments at all, the ids and
		// dates stay null.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mShopId = bundle.getString("shop_id");
			mSupplierId = bundle.getString("supplier_id");
			startDate = (Date) bundle.getSerializable("startDate");
			endDate = (Date) bundle.getSerializable("endDate");
			if (startDate == null) {
				startDate = new Date();
			}
			if (endDate == null) {
				endDate = new Date();
			}
		}
	}

	@Override protected void initView() {
		layout_select_during_date = (DuringDateSelectViewSimple) mFinder.find(R.id.layout_select_during_date);
		layout_select_during_date.setStartDate(startDate);
		layout_select_during_date.setEndDate(endDate);
		tv_settle_total_amount = (TextView) mFinder.find(R.id.tv_settle_total_amount);
		tv_no_settle_total_amount = (TextView) mFinder.find(R.id.tv_no_settle_total_amount);
		rv_supplier_settle_status = (RecyclerView) mFinder.find(R.id.rv_supplier_settle_status);
		// Builds the adapter with no groups before any data arrives. It relies on the item manager
		// created in onCreate, or again here when the view is recreated, and the RecyclerView found above.
		if (mRecyclerViewExpandableItemManager == null) {
			mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
			mRecyclerViewExpandableItemManager.expandAll();
		}
		setAdapter(null);
		ViewUtils.setLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, rv_supplier_settle_status, false);
		buildEmptyLayout();
	}

	@Override protected void setViewListener() {
		super.setViewListener();
		layout_select_during_date.setOnDuringDateSelectListener(this);
	}

	/**
	 * The first call builds the provider, adapter and wrapper and attaches the manager to the
	 * RecyclerView. Later calls only swap the data, so the chain is created once per view.
	 */
	private void setAdapter(List<SupplierSettleGroupDataProvider.GroupSet> groupList) {
		if (mWrappedAdapter == null) {
			dataProvider = new SupplierSettleGroupDataProvider(groupList);
			mAdapter = new SupplierSettleStatusGroupsAdapter(mRecyclerViewExpandableItemManager, dataProvider);
			mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);
			rv_supplier_settle_status.setAdapter(mWrappedAdapter);
			mRecyclerViewExpandableItemManager.attachRecyclerView(rv_supplier_settle_status);
		} else {
			// Notifies through the wrapper rather than mAdapter because the RecyclerView observes
			// the wrapper. It then expands everything again so newly loaded groups open.
			mAdapter.setDatas(groupList);
			mWrappedAdapter.notifyDataSetChanged();
			mRecyclerViewExpandableItemManager.expandAll();
		}
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mRecyclerViewExpandableItemManager != null) {
			outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
		}
	}

	/**
	 * Releases the manager, then the RecyclerView's adapter, then the wrappers. Nulling
	 * mWrappedAdapter makes the next setAdapter build a new chain, and nulling the manager makes
	 * initView create a fresh one.
	 */
	@Override public void onDestroyView() {
		if (mRecyclerViewExpandableItemManager != null) {
			mRecyclerViewExpandableItemManager.release();
			mRecyclerViewExpandableItemManager = null;
		}
		if ((rv_supplier_settle_status != null)) {
			rv_supplier_settle_status.setAdapter(null);
			rv_supplier_settle_status = null;
		}
		if (mWrappedAdapter != null) {
			WrapperAdapterUtils.releaseAll(mWrappedAdapter);
			mWrappedAdapter = null;
		}
		mAdapter = null;
		super.onDestroyView();
	}

	@Override protected void process() {
		// Built from the ids read in initPreProperty, so those must already be set. The retry
		// button and the date selection both reuse this presenter.
		mPresenter = new SupplierSettleStatusPresenter(this, mSupplierId, mShopId);
		mPresenter.getSupplierSettleStatusList(false);
	}

	protected void buildEmptyLayout() {
		// Wraps the RecyclerView so the loading, empty and error states show in its place. The
		// error button retries with the same false argument as the first load.
		mEmptyLayout = new EmptyLayout(mActivity, rv_supplier_settle_status);
		mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				mPresenter.getSupplierSettleStatusList(false);
			}
		});
	}

	/**
	 * Read from the selector widget, not the startDate field, so the value reflects the latest
	 * pick.
	 */
	@Override public Date getStartDate() {
		return layout_select_during_date.getStartDate();
	}

	@Override public Date getEndDate() {
		return layout_select_during_date.getEndDate();
	}

	@Override public void renderData(SupplierSettleStatusResponse.SupplierSettleStatusData data) {
		String settleAmount = data.getSettleTotalAmount();
		// A null or empty amount is replaced by "--" before formatting; the unsettled amount below
		// gets the same treatment.
		if (TextUtils.isEmpty(settleAmount)) {
			settleAmount = "--";
		}
		tv_settle_total_amount.setText(StringUtils.getFormatStatisticAmountString(settleAmount));

		String NoSettleAmount = data.getNoSettleTotalAmount();
		if (TextUtils.isEmpty(NoSettleAmount)) {
			NoSettleAmount = "--";
		}
		tv_no_settle_total_amount.setText(StringUtils.getFormatStatisticAmountString(NoSettleAmount));
		// The list is filled before onLoadFinished so that its empty check sees the new groups.
		// For example, an empty group list ends with the empty view shown.
		setAdapter(data.getGroupList());
		onLoadFinished();

	}

	@Override public void onPermissionDenied() {
		// Groups are cleared only when an adapter exists. showEmpty then sets the empty state from
		// the cleared adapter.
		if (mAdapter != null) {
			mAdapter.clearGroupItems();
		}
		showEmpty();
	}

	@Override public boolean isActive() {
		// True only while the fragment is added to an activity.
		return isAdded();
	}

	@Override public void onLoadStart() {
		mEmptyLayout.showLoading();
	}

	@Override public void onLoading() {
	}

	@Override public void onLoadFinished() {
		// Makes the list visible again, undoing the INVISIBLE set by onLoadError, before the empty
		// state is settled.
		rv_supplier_settle_status.setVisibility(View.VISIBLE);
		mEmptyLayout.hideLoading();
		showEmpty();
	}

	@Override public void onLoadError(NetWorkError msg) {
		mEmptyLayout.hideLoading();
		// INVISIBLE rather than GONE keeps the list's layout space while the error is shown.
		rv_supplier_settle_status.setVisibility(View.INVISIBLE);
		showError(msg);
	}

	@Override public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	private void showEmpty() {
		// The empty view appears only when both the adapter and the empty layout exist and the
		// adapter has no groups. Otherwise both the empty and the error views are hidden.
		if ((mAdapter != null) && (mEmptyLayout != null)
				&& mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	private void showError(NetWorkError msg) {
		// Falls back to a short toast with the error message when no empty layout has been built.
		if (mEmptyLayout != null) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(mActivity, msg.getMsg());
		}
	}

	/**
	 * The picked dates passed in are not used here. The reload is requested with true, and the new
	 * range is available through getStartDate and getEndDate, which read the selector.
	 */
	@Override public void onDuringDateSelect(Date startDate, Date endDate) {
		mPresenter.getSupplierSettleStatusList(true);
	}


}
