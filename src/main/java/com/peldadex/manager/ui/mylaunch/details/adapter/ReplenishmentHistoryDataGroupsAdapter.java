/*
 * Displays the reference data as an expandable list, where groups show a title and an optional
 * subtitle and children show a date and an amount. Every count and item comes from the
 * ReplenishmentHistoryDataDataProvider, and the RecyclerViewExpandableItemManager tracks
 * expansion. This adapter only binds views and draws the arrow from the state flags. It lets a
 * group toggle when its row is enabled and clickable.
 */
package com.peldadex.manager.ui.mylaunch.details.adapter;

import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ReplenishmentPlanHistoryData;
import com.peldadex.manager.response.launched.ReplenishmentHistoryDataGroup;
import com.peldadex.manager.ui.mylaunch.details.ReplenishmentHistoryDataDataProvider;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

/**
 * 补货单详情的参考数据：分组为ReplenishmentHistoryDataGroup（标题、副标题），子项为每天的日期和营业额。
 * 只展示，点击分组展开或收起
 */
public class ReplenishmentHistoryDataGroupsAdapter
                extends AbstractExpandableItemAdapter<ReplenishmentHistoryDataGroupsAdapter.MyGroupViewHolder, ReplenishmentHistoryDataGroupsAdapter.MyChildViewHolder> {

    private RecyclerViewExpandableItemManager mExpandableItemManager;
    private ReplenishmentHistoryDataDataProvider mDataProvider;

    public ReplenishmentHistoryDataGroupsAdapter(RecyclerViewExpandableItemManager expandableItemManager, ReplenishmentHistoryDataDataProvider dataProvider) {
        mDataProvider = dataProvider;
        mExpandableItemManager = expandableItemManager;
        // Ids come from positions below, so they stay the same only while the data keeps its
        // order.
        setHasStableIds(true);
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
        // The group id is its position, so groups 0, 1 and 2 have ids 0, 1 and 2.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_replenishment_history_group_item, parent, false);
        return new MyGroupViewHolder(v);
    }

    @Override
    public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_replenishment_history_data_item, parent, false);
        return new MyChildViewHolder(v);
    }

    @Override
    public void onBindGroupViewHolder(MyGroupViewHolder holder, int groupPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        // Throws IndexOutOfBoundsException for a position the provider does not hold.
        final ReplenishmentHistoryDataGroup groupItem = mDataProvider.getGroupItem(groupPosition);
        holder.tv_group_title.setText(groupItem.getTitle());
        // An empty or null subtitle removes the line with GONE. The VISIBLE branch is needed
        // because holders are reused.
        if (TextUtils.isEmpty(groupItem.getSubTitle())) {
            holder.tv_group_sub_title.setVisibility(View.GONE);
        } else {
            holder.tv_group_sub_title.setVisibility(View.VISIBLE);
            holder.tv_group_sub_title.setText(groupItem.getSubTitle());
        }
        // 分组可点击才能展开或收起
        holder.itemView.setClickable(true);
        // The expansion flags are only read when STATE_FLAG_IS_UPDATED is set, and otherwise the
        // arrow keeps its current image. Expanded shows the down arrow and collapsed shows the
        // right arrow.
        final int expandState = holder.getExpandStateFlags();
        if ((expandState & RecyclerViewExpandableItemManager.STATE_FLAG_IS_UPDATED) != 0) {
            final boolean isExpanded = (expandState & RecyclerViewExpandableItemManager.STATE_FLAG_IS_EXPANDED) != 0;
            holder.mIndicator.setImageResource(isExpanded ? R.mipmap.icon_black_arrow_down : R.mipmap.icon_black_arrow_right);
        }
    }

    @Override
    public void onBindChildViewHolder(MyChildViewHolder holder, int groupPosition, int childPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        // Date and amount are set as the provider's child item returns them. There is no click
        // handling for children.
        final ReplenishmentPlanHistoryData childItem = mDataProvider.getChildItem(groupPosition, childPosition);
        holder.tv_date.setText(childItem.getDate());
        holder.tv_amount.setText(childItem.getAmount());
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Because onBindGroupViewHolder sets every group clickable, any enabled group toggles on
        // click and a disabled row does not.
        return holder.itemView.isEnabled() && holder.itemView.isClickable();
    }

    /**
     * Fields are public and are filled once in the constructor from the group layout's ids.
     */
    public static class MyGroupViewHolder extends AbstractExpandableItemViewHolder {
        /* 折叠视图指示器 */
        public ImageView mIndicator;
        /* 分组标题 */
        public TextView tv_group_title;
        /* 分组副标题 */
        public TextView tv_group_sub_title;

        public MyGroupViewHolder(View v) {
            super(v);
            mIndicator = (ImageView) v.findViewById(R.id.indicator);
            tv_group_title = (TextView) v.findViewById(R.id.tv_group_title);
            tv_group_sub_title = (TextView) v.findViewById(R.id.tv_group_sub_title);
        }
    }

    /**
     * Holds the date and amount text views of one child row.
     */
    public static class MyChildViewHolder extends AbstractExpandableItemViewHolder {
        /* 日期 */
        private TextView tv_date;
        /* 营业额 */
        private TextView tv_amount;

        public MyChildViewHolder(View v) {
            super(v);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            tv_amount = (TextView) v.findViewById(R.id.tv_amount);
        }
    }
}
