/*
 * Shows base positions in an expandable RecyclerView as group headers with child rows, and puts a
 * check mark on the child equal to the selected position. The data lives in the
 * BasePositionDataProvider: setDatas refills it, and every count and bind call reads from it. One
 * click listener is shared by all group and child holders. It turns the clicked row's flat adapter
 * position into a packed group and child position through the expandable item manager, then passes
 * child clicks to the EventListener. The manager given to the constructor must be the one wrapping
 * this adapter, since it does that position translation.
 */
package com.peldadex.manager.ui.mylaunch.common.adapter;

import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.launched.BasePositionGroup;
import com.peldadex.manager.ui.mylaunch.common.BasePositionDataProvider;
import com.peldadex.manager.utils.ViewUtils;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;

import java.util.ArrayList;
import java.util.List;

public class BasePositionGroupsAdapter
		extends
		AbstractExpandableItemAdapter<BasePositionGroupsAdapter.MyGroupViewHolder, BasePositionGroupsAdapter.MyChildViewHolder> {

	private View.OnClickListener mItemOnClickListener;
	private BasePositionDataProvider mDataProvider = null;
	private RecyclerViewExpandableItemManager mExpandableItemManager;
	private EventListener mEventListener;
	/**
	 * Position whose child row shows the check mark; each child is matched against it with equals
	 * during binding, and null marks nothing.
	 */
	private BasePosition selectPosition;

	/**
	 * Only stores the value; rows already on screen keep their old mark until they are rebound, so
	 * callers refresh the adapter after changing it.
	 */
	public void setSelectedPosition(BasePosition basePosion) {
		selectPosition = basePosion;
	}

	public static interface EventListener {
		void onChildItemViewClicked(int groupPosition, int childPosition);
	}

	public void setEventListener(EventListener eventListener) {
		mEventListener = eventListener;
	}

	public BasePositionGroupsAdapter(
			RecyclerViewExpandableItemManager expMgr,
			BasePositionDataProvider dataProvider) {
		mDataProvider = dataProvider;
		mExpandableItemManager = expMgr;
		setHasStableIds(true);

		// Created once and handed to every group and child holder, so all container clicks go
		// through onClickItemView.
		mItemOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickItemView(v);
			}
		};
	}

	private void onClickItemView(View v) {
		RecyclerView.ViewHolder vh = RecyclerViewAdapterUtils.getViewHolder(v);
		int flatPosition = vh.getAdapterPosition();

		// NO_POSITION means the holder is being removed or its layout is pending, so there is no
		// row to resolve.
		if (flatPosition == RecyclerView.NO_POSITION) {
			return;
		}

		long expandablePosition = mExpandableItemManager
				.getExpandablePosition(flatPosition);
		int groupPosition = RecyclerViewExpandableItemManager
				.getPackedPositionGroup(expandablePosition);
		// For a group row the packed child part is RecyclerView.NO_POSITION; for the third child
		// of group 1 this yields group 1 and child 2.
		int childPosition = RecyclerViewExpandableItemManager
				.getPackedPositionChild(expandablePosition);

		switch (v.getId()) {

		case R.id.container:
			// Group headers share the container id, but their clicks are dropped here, so only
			// child rows reach the listener.
			if (childPosition != RecyclerView.NO_POSITION) {
				handleOnClickChildItemContainerView(groupPosition,
						childPosition);
			}
			break;
		}

	}

	private void handleOnClickChildItemContainerView(int groupPosition,
			int childPosition) {
		if (mEventListener != null) {
			mEventListener.onChildItemViewClicked(groupPosition, childPosition);
		}
	}

	public static abstract class MyBaseViewHolder extends
			AbstractExpandableItemViewHolder {

		public FrameLayout mContainer;

		public MyBaseViewHolder(View v, View.OnClickListener clickListener) {
			super(v);
			// Both item layouts need a FrameLayout with id container; its click listener is the
			// only click hook for the row.
			mContainer = (FrameLayout) v.findViewById(R.id.container);
			mContainer.setOnClickListener(clickListener);
		}
	}

	public static class MyGroupViewHolder extends MyBaseViewHolder {
		public TextView tv_group_title;

		public MyGroupViewHolder(View v, View.OnClickListener clickListener) {
			super(v, clickListener);
			tv_group_title = (TextView) v.findViewById(R.id.tv_group_title);

		}
	}

	public static class MyChildViewHolder extends MyBaseViewHolder {
		private TextView tv_position_name;
		private ImageView iv_selected;

		public MyChildViewHolder(View v, View.OnClickListener clickListener) {
			super(v, clickListener);
			tv_position_name = (TextView) v.findViewById(R.id.tv_position_name);
			iv_selected = (ImageView) v.findViewById(R.id.iv_selected);
		}
	}

	public void setDatas(List<BasePositionGroup> groups) {
		if (groups == null) {
			// A null list is treated as empty, so the provider is never given null.
			groups = new ArrayList<BasePositionGroup>();
		}
		clearGroupItems();
		mDataProvider.setData(groups);
		// Announces the refilled provider as a whole change, after clearGroupItems has already
		// announced the removal.
		notifyDataSetChanged();
	}

	/**
	 * 清空分组数据
	 */
	public void clearGroupItems() {
		// The count is read before clear because afterwards it would be zero and the removal
		// notice would cover no groups.
		int groupCount = mDataProvider.getGroupCount();
		mDataProvider.clear();
		mExpandableItemManager.notifyGroupItemRangeRemoved(0, groupCount);
	}

	@Override
	public int getGroupCount() {
		return mDataProvider.getGroupCount();
	}

	@Override
	public int getChildCount(int groupPosition) {
		return mDataProvider.getChildCount(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// This method need to return a unique value within the group
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// This method need to return a unique value within the parent group
		return childPosition;
	}

	@Override
	public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent,
			@IntRange(from = -8388608L, to = 8388607L) int viewType) {
		View v = LayoutInflater
				.from(parent.getContext())
				.inflate(
						R.layout.view_item_base_position_group_item,
						parent, false);
		return new MyGroupViewHolder(v, mItemOnClickListener);
	}

	@Override
	public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent,
			@IntRange(from = -8388608L, to = 8388607L) int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.view_item_base_position_item,
				parent, false);
		return new MyChildViewHolder(v, mItemOnClickListener);
	}

	@Override
	public void onBindGroupViewHolder(MyGroupViewHolder holder,
			int groupPosition,
			@IntRange(from = -8388608L, to = 8388607L) int viewType) {
		BasePositionGroup group = mDataProvider.getGroupItem(groupPosition);
		holder.tv_group_title.setText(group.getTitle());
	}

	@Override
	public void onBindChildViewHolder(MyChildViewHolder holder, int groupPosition,
			int childPosition,
			@IntRange(from = -8388608L, to = 8388607L) int viewType) {
		BasePosition position = mDataProvider.getChildItem(groupPosition,
				childPosition);
		holder.tv_position_name.setText(position.getName());
		
		// Every bind sets the mark one way or the other, because a recycled holder may still show
		// the mark from an earlier child.
		if (selectPosition != null && selectPosition.equals(position)) {
			ViewUtils.showView(holder.iv_selected);
		}else {
			ViewUtils.hideView(holder.iv_selected);
		}
	}

	@Override
	public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder,
			int groupPosition, int x, int y, boolean expand) {
		// Returning false keeps the item manager from toggling a group on touch, so touching a
		// header never expands or collapses it.
		return false;
	}
}
