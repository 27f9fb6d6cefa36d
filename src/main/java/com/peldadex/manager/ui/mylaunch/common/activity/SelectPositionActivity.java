/*
 * Lets the user pick a position from groups shown in an expandable list, and hands the tapped
 * position to SelectPositionPresenter. startPage packs the title, shop, type, request type and
 * current position as JSON into the Intent, and the getters read them back for the presenter. The
 * expandable item manager is rebuilt from any saved state and wraps the list adapter, and
 * renderPositionList swaps in the loaded groups. An EmptyLayout over the list shows an empty
 * message when no groups came back, or shows the load error with a retry that asks the presenter
 * again.
 */
package com.peldadex.manager.ui.mylaunch.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.launched.BasePositionGroup;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.common.BasePositionDataProvider;
import com.peldadex.manager.ui.mylaunch.common.adapter.BasePositionGroupsAdapter;
import com.peldadex.manager.ui.mylaunch.common.iview.ISelectPositionView;
import com.peldadex.manager.ui.mylaunch.common.presenter.SelectPositionPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.List;

/**
 * The wrapped adapter is held as a raw RecyclerView.Adapter, hence the suppressed warning.
 */
@SuppressWarnings("rawtypes")
public class SelectPositionActivity extends BasePagerActivity implements
		ISelectPositionView, BasePositionGroupsAdapter.EventListener {

	private RecyclerView rv_positions;
	private EmptyLayout mEmptyLayout;

	/**
	 * Bundle key for the expand and collapse state kept across recreation.
	 */
	private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";
	private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

	private BasePositionGroupsAdapter mAdapter;
	private RecyclerView.Adapter mWrappedAdapter;
	private BasePositionDataProvider dataProvider;

	private SelectPositionPresenter mPresenter;

	/**
	 * Values of the "type" extra, passed by startPage and read back by getType.
	 */
	public static final int TYPE_SELECT_INTERNAL_TRANSFER_FROM_POSITION = 1;   //选择内部调拨的src_position
	public static final int TYPE_SELECT_INTERNAL_TRANSFER_TO_POSITION = 2;   //选择内部调拨的to_position

	/**
	 * The selected position travels as a fastjson string rather than an object and is omitted when
	 * null; getSelectedPosition parses it back. The result returns to the caller under
	 * requestCode.
	 */
	public static void startPage(Activity activity, String title,
			String shopId, BasePosition selectedPosition, int requestCode,
			int type, int requestType){
		Intent intent = new Intent(activity, SelectPositionActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("type", type);
		intent.putExtra("position_request_type", requestType);
		if(selectedPosition != null){

			intent.putExtra("position", JSONObject.toJSONString(selectedPosition));
		}
		AppUtils.startActivityForResult(activity, intent, requestCode);
	}
	
	@Override
	protected void initSavedInstanceState(Bundle savedInstanceState) {
		super.initSavedInstanceState(savedInstanceState);
		final Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState
				.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER)
				: null;
		mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(
				eimSavedState);
		
		// A fresh start opens every group, while a restored state keeps the groups as the user
		// left them.
		if (eimSavedState == null) {
			mRecyclerViewExpandableItemManager.expandAll();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// save current state to support screen rotation, etc...
		if (mRecyclerViewExpandableItemManager != null) {
			outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER,
					mRecyclerViewExpandableItemManager.getSavedState());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Teardown releases the expandable manager, detaches the adapter from the list and
		// releases the whole wrapper chain, nulling each field as it goes.
		if (mRecyclerViewExpandableItemManager != null) {
			mRecyclerViewExpandableItemManager.release();
			mRecyclerViewExpandableItemManager = null;
		}

		if (rv_positions != null) {
			rv_positions.setAdapter(null);
			rv_positions = null;
		}

		if (mWrappedAdapter != null) {
			WrapperAdapterUtils.releaseAll(mWrappedAdapter);
			mWrappedAdapter = null;
		}

		mAdapter = null;
	}

	public int setContentView() {
		return R.layout.activity_common_select_position;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}
	
	@Override
	protected void initToolBar() {
		super.initToolBar();
		String title = getIntent().getStringExtra("title");
		setDefaultToolBar(title, "", null);
	}
	
	protected void initViews() {
		rv_positions = mFinder.find(R.id.rv_positions);

		// Called with null to build the provider, adapter and wrapper before any data arrives.
		// This needs mRecyclerViewExpandableItemManager from initSavedInstanceState, and both
		// setViewListener and process rely on mAdapter existing afterwards.
		setAdapter(null); // set mAdapter,mWrappedAdapter,dataProvider

		ViewUtils.setLayoutManager(getCpxActivity(),
				1, rv_positions, false);

		buildEmptyLayout();
	}
	
	private void setAdapter(List<BasePositionGroup> groupList) {
		// The first call builds and attaches everything; later calls, coming from
		// renderPositionList, only replace the groups and reopen all of them, so the wrapper is
		// created once.
		if (mWrappedAdapter == null) {
			dataProvider = new BasePositionDataProvider(groupList);
			mAdapter = new BasePositionGroupsAdapter(
					mRecyclerViewExpandableItemManager, dataProvider);

			mWrappedAdapter = mRecyclerViewExpandableItemManager
					.createWrappedAdapter(mAdapter);
			rv_positions.setAdapter(mWrappedAdapter);
			mRecyclerViewExpandableItemManager
					.attachRecyclerView(rv_positions);
		}else{
			mAdapter.setDatas(groupList);
			mRecyclerViewExpandableItemManager.expandAll();
		}
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		mAdapter.setEventListener(this);
	}

	@Override
	protected void process() {
		// The preselected position, which is null if it is absent or unparsable, reaches the
		// adapter before loading starts.
		mAdapter.setSelectedPosition(getSelectedPosition());
		mPresenter = new SelectPositionPresenter(this);
		mPresenter.getPositions();
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, rv_positions);
		mEmptyLayout
				.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
		// Retry after an error simply repeats the positions request.
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.getPositions();
			}
		});
	}

	@Override
	public void onChildItemViewClicked(int groupPosition, int childPosition) {
		// Only child rows are handled; a null item from the provider is ignored, and otherwise the
		// presenter decides what choosing the item does.
		BasePosition dataItem = dataProvider.getChildItem(groupPosition, childPosition);
		if(dataItem != null){
			mPresenter.clickItem(dataItem);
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
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		showError(msg);
	}

	private void showEmpty() {
		// The empty message appears only when the provider holds no groups; otherwise both the
		// empty view and the error view are hidden, so a successful reload also clears an earlier
		// error.
		if (dataProvider != null && mEmptyLayout != null
				&& dataProvider.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	public void showError(NetWorkError msg) {
		if (mEmptyLayout != null) {
			mEmptyLayout.showError(msg);
		} else {
			// Without an EmptyLayout, the error text is shown as a short toast instead.
			ToastUtils.showShort(this, msg.getMsg());
		}
	}

	@Override
	public void renderPositionList(List<BasePositionGroup> positions) {
		setAdapter(positions);
		showEmpty();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
	
	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public int getType() {
		// A missing "type" defaults to 1, the same value as
		// TYPE_SELECT_INTERNAL_TRANSFER_FROM_POSITION.
		return getIntent().getIntExtra("type", 1);
	}

	@Override
	public int getRequestType() {
		// A missing request type defaults to 0.
		return getIntent().getIntExtra("position_request_type",0);
	}

	@Override
	public BasePosition getSelectedPosition() {
		// An absent, empty or malformed JSON string all yield null, so callers get either a parsed
		// BasePosition or null.
		String selected_position = getIntent().getStringExtra("position");
		BasePosition position ;
		if(TextUtils.isEmpty(selected_position)){
			position = null;
		}else{
			try {
				position = JSONObject.parseObject(selected_position,BasePosition.class);
			} catch (Exception e) {
				position = null;
			}
		}
		return position;
	}
}
