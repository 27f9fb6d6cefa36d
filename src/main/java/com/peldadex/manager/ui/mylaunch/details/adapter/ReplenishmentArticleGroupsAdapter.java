/*
 * Shows replenishment articles as an expandable list in a RecyclerView run by the advrecyclerview
 * expandable item manager: group rows carry a title and an arrow, and child rows carry one
 * ArticleInfo each. Group and child counts and items are read on demand from the shared
 * ReplenishmentArticleDataProvider, which setDatas clears and refills. One click listener, built
 * in the constructor, is attached to the container of every row. It maps the clicked view back to
 * group and child positions through the item manager and passes only child clicks to the
 * registered EventListener. A group row can expand or collapse only while its item view is enabled
 * and clickable, and onBindGroupViewHolder sets it clickable.
 */
package com.peldadex.manager.ui.mylaunch.details.adapter;

import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.response.launched.ReplenishmentArticleGroup;
import com.peldadex.manager.ui.mylaunch.details.ReplenishmentArticleDataProvider;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplenishmentArticleGroupsAdapter
                extends AbstractExpandableItemAdapter<ReplenishmentArticleGroupsAdapter.MyGroupViewHolder, ReplenishmentArticleGroupsAdapter.MyChildViewHolder> {
    private static final String TAG = "TAG";

    /**
     * Converts flat adapter positions into packed group/child positions for click handling, and
     * receives the range-removed notice when the groups are cleared.
     */
    private RecyclerViewExpandableItemManager mExpandableItemManager;
    /**
     * Optional; while it is null, child clicks are dropped.
     */
    private EventListener mEventListener;
    /**
     * One instance is shared by every view holder, so each container click funnels into
     * onClickItemView.
     */
    private View.OnClickListener mItemOnClickListener;
    /**
     * Source of all counts and bound items, so it must stay in step with the notifications sent to
     * the RecyclerView and the item manager.
     */
    private ReplenishmentArticleDataProvider mDataProvider;

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public ReplenishmentArticleGroupsAdapter(RecyclerViewExpandableItemManager expandableItemManager, ReplenishmentArticleDataProvider dataProvider) {
        mDataProvider = dataProvider;
        mExpandableItemManager = expandableItemManager;

        // The expandable manager requires stable ids; the ids returned below are taken straight
        // from positions.
        setHasStableIds(true);

        mItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItemView(v);
            }
        };
    }

    private void onClickItemView(View v) {
        // The row is found from the clicked view, so one listener serves both group and child
        // containers.
        RecyclerView rv = RecyclerViewAdapterUtils.getParentRecyclerView(v);
        RecyclerView.ViewHolder vh = rv.findContainingViewHolder(v);

        final int rootPosition = vh.getAdapterPosition();
        // NO_POSITION means the holder is no longer bound to an adapter position, for example
        // while it is being removed, so the click is ignored.
        if (rootPosition == RecyclerView.NO_POSITION) {
            return;
        }

        final RecyclerView.Adapter rootAdapter = rv.getAdapter();
        // The RecyclerView's adapter is the manager's wrapper, not this adapter, so the position
        // is unwrapped first. If no other wrapper sits above, root and flat positions are equal;
        // then, with group 0 expanded and holding two children, flat 3 is packed as group 1 with
        // no child.
        final int localFlatPosition = WrapperAdapterUtils.unwrapPosition(rootAdapter, this, rootPosition);
        final long expandablePosition = mExpandableItemManager.getExpandablePosition(localFlatPosition);
        final int groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition);
        final int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);

        switch (v.getId()) {
            case R.id.container:
                // Group rows carry no child position, so only child containers reach the listener.
                if (childPosition != RecyclerView.NO_POSITION) {
                    handleOnClickChildItemContainerView(groupPosition, childPosition);
                }
                break;
        }
    }

    private void handleOnClickChildItemContainerView(int groupPosition, int childPosition) {
        if (mEventListener != null) {
            mEventListener.onChildItemViewClicked(groupPosition, childPosition);
        }
    }

    public void setDatas(List<ReplenishmentArticleGroup> datas) {
        // A null list is treated as empty, so setDatas(null) clears the list without handing null
        // to the provider.
        List<ReplenishmentArticleGroup> groups = datas == null ? new ArrayList<ReplenishmentArticleGroup>() : datas;

        // Clearing sends a removal notice for the old groups before the provider is refilled;
        // notifyDataSetChanged then redraws everything from the new data.
        clearGroupItems();
        mDataProvider.setData(groups);
        notifyDataSetChanged();
    }

    public void clearGroupItems() {
        // The count must be read before clear(); read afterwards, it would be zero and the removal
        // range would be empty.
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
        // This method need to return a unique value within the child
        return childPosition;
    }

    @Override
    public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.view_item_replenishment_dishes_group_item, parent, false);

        return new MyGroupViewHolder(v, mItemOnClickListener);
    }

    @Override
    public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.view_item_replenishment_article_item, parent, false);

        return new MyChildViewHolder(v, mItemOnClickListener);
    }

    @Override
    public void onBindGroupViewHolder(MyGroupViewHolder holder, int groupPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        // groupPosition must be valid in the provider's current data.
        final ReplenishmentArticleGroup groupItem = mDataProvider.getGroupItem(groupPosition);
        // set text
        holder.tv_group_title.setText(groupItem.getTitle());
        // Marks the row clickable so that onCheckCanExpandOrCollapseGroup allows toggling.
        holder.itemView.setClickable(true);
        final int expandState = holder.getExpandStateFlags();
        // The arrow is swapped only when the manager flags the expand state as updated: down when
        // expanded, right when collapsed.
        if ((expandState & RecyclerViewExpandableItemManager.STATE_FLAG_IS_UPDATED) != 0) {
            final boolean isExpanded = (expandState & RecyclerViewExpandableItemManager.STATE_FLAG_IS_EXPANDED) != 0;
            final int resId = isExpanded ? R.mipmap.icon_black_arrow_down : R.mipmap.icon_black_arrow_right;
            holder.mIndicator.setImageResource(resId);
        } else {
            Log.d(TAG, "test");
        }
    }

    @Override
    public void onBindChildViewHolder(MyChildViewHolder holder, int groupPosition, int childPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        final ArticleInfo childItem = mDataProvider.getChildItem(groupPosition, childPosition);

        holder.tv_article_name.setText(childItem.getName());
        // A missing specification hides the field entirely; the VISIBLE branch is needed because
        // recycled holders may arrive with it hidden.
        if (TextUtils.isEmpty(childItem.getSpecification())) {
            holder.tv_article_specification.setVisibility(View.GONE);
        } else {
            holder.tv_article_specification.setVisibility(View.VISIBLE);
            holder.tv_article_specification.setText(childItem.getSpecification());
        }
        Department departmentModel = childItem.getDepartmentModel();
        // A missing department shows an empty string, so a recycled holder does not keep an
        // earlier row's department.
        holder.tv_department_name.setText(departmentModel == null ? "" : departmentModel.getName());
        // Count and unit are joined with no separator; a count of 12 with unit kg shows 12kg.
        holder.tv_count.setText(childItem.getCount() + childItem.getUnitName());
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Both conditions are required. Because binding sets the row clickable, a group is blocked
        // only while its view is disabled or has been made unclickable later.
        return holder.itemView.isEnabled() && holder.itemView.isClickable();
    }

    private interface Expandable extends ExpandableItemConstants {
    }

    /**
     * Base for both row kinds: it looks up the FrameLayout with id container and attaches the
     * shared click listener, so every layout inflated here must contain that view.
     */
    public static abstract class MyBaseViewHolder extends AbstractExpandableItemViewHolder {
        public FrameLayout mContainer;

        public MyBaseViewHolder(View v, View.OnClickListener itemOnClickListener) {
            super(v);

            mContainer = (FrameLayout) v.findViewById(R.id.container);
            mContainer.setOnClickListener(itemOnClickListener);
        }
    }

    public static class MyGroupViewHolder extends MyBaseViewHolder {

        /* 折叠视图指示器 */
        public ImageView mIndicator;
        /* 分组标题 */
        public TextView tv_group_title;

        public MyGroupViewHolder(View v, View.OnClickListener itemOnClickListener) {
            super(v, itemOnClickListener);

            mIndicator = (ImageView) v.findViewById(R.id.indicator);
            tv_group_title = (TextView) v.findViewById(R.id.tv_group_title);

        }
    }

    /**
     * The fields are private, but the enclosing adapter can still read them while binding.
     */
    public static class MyChildViewHolder extends MyBaseViewHolder {
        private TextView tv_article_name;
        private TextView tv_article_specification;
        private TextView tv_department_name;
        private TextView tv_count;

        public MyChildViewHolder(View v, View.OnClickListener itemOnClickListener) {
            super(v, itemOnClickListener);

            tv_article_name = (TextView) v.findViewById(R.id.tv_article_name);
            tv_article_specification = (TextView) v.findViewById(R.id.tv_article_specification);
            tv_department_name = (TextView) v.findViewById(R.id.tv_department_name);
            tv_count = (TextView) v.findViewById(R.id.tv_count);
        }
    }

    /**
     * Receives child-row clicks as positions in the provider's current data; group clicks are
     * never reported here.
     */
    public interface EventListener {

        /**
         * Child Item 子视图点击事件
         *
         * @param groupPosition 分组ID
         * @param childPosition 分组子视图ID
         */
        void onChildItemViewClicked(int groupPosition, int childPosition);
    }
}
