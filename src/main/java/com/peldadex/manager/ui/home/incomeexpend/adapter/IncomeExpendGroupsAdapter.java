/*
 * An expandable RecyclerView adapter for the monthly income and expense table, built on
 * AbstractExpandableItemAdapter and fed from IncomeExpendDataProvider. Group rows show a title and
 * an arrow that follows the expand state. Child rows are IncomeExpendParentView instances, each
 * filled with one child item. setDatas swaps the provider data while reporting the removal and the
 * insertion through RecyclerViewExpandableItemManager. isEmpty looks only at child counts, and a
 * tap anywhere on a group toggles it.
 */
package com.peldadex.manager.ui.home.incomeexpend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.income.IncomeExpendGroup;
import com.peldadex.manager.ui.home.incomeexpend.IncomeExpendDataProvider;
import com.peldadex.manager.ui.home.incomeexpend.IncomeExpendParentView;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 月收支表：分组为“收入”“支出”，点击分组标题展开或收起；子项为一个收支项及其明细（IncomeExpendParentView）
 */
public class IncomeExpendGroupsAdapter extends AbstractExpandableItemAdapter<IncomeExpendGroupsAdapter.GroupViewHolder, IncomeExpendGroupsAdapter.ChildViewHolder> {

    /**
     * Notifications go through this manager rather than the adapter's own notify methods, so its
     * expand state stays in step with the data.
     */
    private RecyclerViewExpandableItemManager mExpandableItemManager;
    private IncomeExpendDataProvider mProvider;

    public IncomeExpendGroupsAdapter(RecyclerViewExpandableItemManager expandableItemManager, IncomeExpendDataProvider dataProvider) {
        mExpandableItemManager = expandableItemManager;
        mProvider = dataProvider;
        // Stable ids are on, and the ids returned below are positions.
        setHasStableIds(true);
    }

    /**
     * 先通知旧分组移除，再换数据并通知新分组插入，保持展开管理器的计数与数据一致
     */
    public void setDatas(List<IncomeExpendGroup> datas) {
        // The copy gives the provider a list of its own, so later provider edits don't reach the
        // caller's list. Null stays null here and becomes an empty list in setData.
        List<IncomeExpendGroup> newDatas = datas == null ? null : new ArrayList<>(datas);
        // The old count must be read before clear, because getGroupCount returns 0 afterward.
        int groupCount = mProvider.getGroupCount();
        mProvider.clear();
        // Removal is reported for the whole old range before any new group exists; for example, 2
        // old groups give a removed range starting at 0 with count 2.
        mExpandableItemManager.notifyGroupItemRangeRemoved(0, groupCount);
        mProvider.setData(newDatas);
        // The inserted count is read after setData, so null or empty input reports 0 groups.
        mExpandableItemManager.notifyGroupItemRangeInserted(0, mProvider.getGroupCount());
    }

    /**
     * 没有任何收支项时为空（分组标题本身不算数据）
     */
    public boolean isEmpty() {
        // Example: with income and expense groups both present but no children in either, both
        // counts are 0 and the table counts as empty.
        for (int i = 0; i < mProvider.getGroupCount(); i++) {
            if (mProvider.getChildCount(i) > 0) {
                return false;
            }
        }
        return true;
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
        // Group positions double as ids, so a group's id changes when groups are removed or
        // inserted ahead of it.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only the child position, so the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_income_expend_group, parent, false);
        return new GroupViewHolder(v);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Children are built in code rather than inflated, so layout params are set here to fill
        // the width and wrap the height.
        IncomeExpendParentView view = new IncomeExpendParentView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
        IncomeExpendGroup group = mProvider.getGroupItem(groupPosition);
        holder.tv_title.setText(group.getTitle());

        // 展开状态由展开管理器更新后才读取
        int expandState = holder.getExpandStateFlags();
        // Until the manager sets STATE_FLAG_IS_UPDATED, the flags carry no expand state and the
        // arrow keeps its previous image.
        if ((expandState & ExpandableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
            boolean isExpanded = (expandState & ExpandableItemConstants.STATE_FLAG_IS_EXPANDED) != 0;
            // The up arrow means expanded and the down arrow means collapsed.
            holder.iv_arrow.setImageResource(isExpanded ? R.mipmap.list_expand_arrow_up : R.mipmap.list_expand_arrow_down);
        }
    }

    /**
     * The item view is cast to IncomeExpendParentView, which holds because onCreateChildViewHolder
     * builds only that type. getChildItem throws when the group has no list.
     */
    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        ((IncomeExpendParentView) holder.itemView).setData(mProvider.getChildItem(groupPosition, childPosition));
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // 点击分组标题即展开或收起
        return true;
    }

    /**
     * AbstractExpandableItemViewHolder supplies the expand state flags that onBindGroupViewHolder
     * reads.
     */
    public static class GroupViewHolder extends AbstractExpandableItemViewHolder {
        public TextView tv_title;
        public ImageView iv_arrow;

        public GroupViewHolder(View v) {
            super(v);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            iv_arrow = (ImageView) v.findViewById(R.id.iv_arrow);
        }
    }

    public static class ChildViewHolder extends AbstractExpandableItemViewHolder {

        /**
         * No view lookups are needed because the whole item view is the IncomeExpendParentView.
         */
        public ChildViewHolder(View v) {
            super(v);
        }
    }
}
