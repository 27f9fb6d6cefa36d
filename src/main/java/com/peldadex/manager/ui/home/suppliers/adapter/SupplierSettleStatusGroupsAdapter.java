/*
 * Drives an expandable RecyclerView of supplier settlements built on the advrecyclerview
 * expandable classes. Each group row shows a date, its formatted total and an up or down arrow;
 * each child row shows an order number, its formatted amount and a colored settled or unsettled
 * label. All counts and items come from SupplierSettleGroupDataProvider, so groups are loaded with
 * setDatas or dropped with clearGroupItems, which update the provider and then refresh. Group and
 * child ids are simply their positions.
 */
package com.peldadex.manager.ui.home.suppliers.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.home.suppliers.SupplierSettleGroupDataProvider;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.util.List;

/**
 * 供应商结算状态：分组为日期及当日金额，点击展开当日的单据（单号、金额、已结算/未结算）
 */
public class SupplierSettleStatusGroupsAdapter extends AbstractExpandableItemAdapter<SupplierSettleStatusGroupsAdapter.GroupViewHolder, SupplierSettleStatusGroupsAdapter.ChildViewHolder> {

	/**
	 * Shared with whoever built it; setDatas and clearGroupItems replace its contents.
	 */
	private SupplierSettleGroupDataProvider mProvider;

	public SupplierSettleStatusGroupsAdapter(RecyclerViewExpandableItemManager expandableItemManager, SupplierSettleGroupDataProvider dataProvider) {
		mProvider = dataProvider;
		// the expandable item manager's wrapper works only on stable ids
		setHasStableIds(true);
	}

	/**
	 * 换成新的分组，通知包装适配器重建分组位置
	 */
	public void setDatas(List<SupplierSettleGroupDataProvider.GroupSet> datas) {
		mProvider.setData(datas);
		notifyDataSetChanged();
	}

	/**
	 * 去掉所有分组
	 */
	public void clearGroupItems() {
		// Null makes the provider take a fresh empty list, so the previous group list itself is
		// left untouched.
		mProvider.setData(null);
		notifyDataSetChanged();
	}

	/**
	 * Counts groups only; a list of groups that hold no orders is not empty.
	 */
	public boolean isEmpty() {
		return mProvider.getGroupCount() == 0;
	}

	@Override
	public int getGroupCount() {
		return mProvider.getGroupCount();
	}

	@Override
	public int getChildCount(int groupPosition) {
		return mProvider.getChildCount(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The position doubles as the stable id, so a group's id changes when groups before it are
		// added or removed.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only the child position is used, so children of different groups share ids 0, 1, 2 and
		// so on.
		return childPosition;
	}

	@Override
	public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_supplier_settle_status_group, parent, false);
		return new GroupViewHolder(v);
	}

	@Override
	public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_supplier_settle_status_child, parent, false);
		return new ChildViewHolder(v);
	}

	@Override
	public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
		SupplierSettleGroupDataProvider.GroupSet group = mProvider.getGroupItem(groupPosition);
		holder.tv_date.setText(group.getDate());
		// The raw amount string is formatted by StringUtils for display and stays unchanged in the
		// GroupSet.
		holder.tv_amount.setText(StringUtils.getFormatStatisticAmountString(group.getAmount()));

		// 展开状态由展开管理器更新后才读取
		int expandState = holder.getExpandStateFlags();
		// Bit test on the holder's flags: with both the updated and expanded bits set the arrow
		// points up, with updated alone it points down, and without updated the image is left as
		// it was.
		if ((expandState & ExpandableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
			boolean isExpanded = (expandState & ExpandableItemConstants.STATE_FLAG_IS_EXPANDED) != 0;
			holder.iv_arrow.setImageResource(isExpanded ? R.mipmap.list_expand_arrow_up : R.mipmap.list_expand_arrow_down);
		}
	}

	@Override
	public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
		SupplierSettleGroupDataProvider.ChildSet child = mProvider.getChildItem(groupPosition, childPosition);
		holder.tv_order_sn.setText(child.getOrderSn());
		holder.tv_amount.setText(StringUtils.getFormatStatisticAmountString(child.getAmount()));
		// Both branches set text and color, since a reused row may still show the other state.
		if (child.isSettled()) {
			holder.tv_settle_status.setText(R.string.supplier_settle_status_settled);
			holder.tv_settle_status.setTextColor(ResourceUtils.getColor(R.color.cpx_G2));
		} else {
			holder.tv_settle_status.setText(R.string.supplier_settle_status_not_settled);
			holder.tv_settle_status.setTextColor(ResourceUtils.getColor(R.color.cpx_R1));
		}
	}

	/**
	 * Ignores the touch coordinates and the requested direction, so expanding and collapsing are
	 * allowed from any point of the group row.
	 */
	@Override
	public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
		// 点击日期行即展开或收起
		return true;
	}

	/**
	 * Views are looked up once per holder and reused on each bind.
	 */
	public static class GroupViewHolder extends AbstractExpandableItemViewHolder {
		public TextView tv_date;
		public TextView tv_amount;
		public ImageView iv_arrow;

		public GroupViewHolder(View v) {
			super(v);
			tv_date = (TextView) v.findViewById(R.id.tv_date);
			tv_amount = (TextView) v.findViewById(R.id.tv_amount);
			iv_arrow = (ImageView) v.findViewById(R.id.iv_arrow);
		}
	}

	public static class ChildViewHolder extends AbstractExpandableItemViewHolder {
		public TextView tv_order_sn;
		public TextView tv_amount;
		public TextView tv_settle_status;

		public ChildViewHolder(View v) {
			super(v);
			tv_order_sn = (TextView) v.findViewById(R.id.tv_order_sn);
			tv_amount = (TextView) v.findViewById(R.id.tv_amount);
			tv_settle_status = (TextView) v.findViewById(R.id.tv_settle_status);
		}
	}
}
