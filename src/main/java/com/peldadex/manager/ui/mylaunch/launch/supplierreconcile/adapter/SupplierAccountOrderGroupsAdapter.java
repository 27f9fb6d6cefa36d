/*
 * Feeds SupplierAccountOrderGroupDataProvider into an expandable RecyclerView through
 * RecyclerViewExpandableItemManager. Every view holder gets the same click listener. That listener
 * turns the clicked view back into a group/child pair and hands it to EventListener, so the page
 * decides what a tap means. setDatas first announces the removal of the old groups and then a full
 * change.
 */
package com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.adapter;

import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.SupplierAccountOrder;
import com.peldadex.manager.bean.launched.SupplierAccountOrderGroup;
import com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.SupplierAccountOrderGroupDataProvider;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商对账单列表：分组是某天的账单（日期、合计、整组勾选），子项是单张账单（单号、类型、金额、勾选）。
 * 点击子项和分组的勾选框通过EventListener交给页面处理，勾选状态保存在数据里。
 */
public class SupplierAccountOrderGroupsAdapter extends
        AbstractExpandableItemAdapter<SupplierAccountOrderGroupsAdapter.MyGroupViewHolder, SupplierAccountOrderGroupsAdapter.MyChildViewHolder> {

    /**
     * Used both to turn flat positions into group/child pairs and to announce group removals.
     */
    private RecyclerViewExpandableItemManager mExpandableItemManager;
    private SupplierAccountOrderGroupDataProvider mDataProvider;
    private EventListener mEventListener;
    /**
     * One instance is created in the constructor and shared by every holder, so all clicks pass
     * through onClickItemView.
     */
    private View.OnClickListener mItemOnClickListener;

    public SupplierAccountOrderGroupsAdapter(RecyclerViewExpandableItemManager expandableItemManager,
            SupplierAccountOrderGroupDataProvider dataProvider) {
        mExpandableItemManager = expandableItemManager;
        mDataProvider = dataProvider;
        // Ids come from getGroupId and getChildId below.
        setHasStableIds(true);
        mItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItemView(v);
            }
        };
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * 由被点击的视图找回分组和子项位置：子项的container报告子项点击，分组的cb_group报告分组点击。
     */
    private void onClickItemView(View v) {
        RecyclerView rv = RecyclerViewAdapterUtils.getParentRecyclerView(v);
        RecyclerView.ViewHolder vh = rv.findContainingViewHolder(v);
        if (vh == null) {
            return;
        }
        int rootPosition = vh.getAdapterPosition();
        // NO_POSITION comes up when the holder is being removed or a layout is pending, so the
        // click is dropped.
        if (rootPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // The root position can include wrapping adapters (such as a header wrapper), so it is
        // unwrapped to this adapter's flat position first. If group 0 is expanded with 2 bills and
        // group 1 is collapsed, flat 0 is group 0, flats 1 and 2 are its children 0 and 1, and
        // flat 3 is group 1.
        int localFlatPosition = WrapperAdapterUtils.unwrapPosition(rv.getAdapter(), this, rootPosition);
        long expandablePosition = mExpandableItemManager.getExpandablePosition(localFlatPosition);
        int groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition);
        int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);

        if (mEventListener == null) {
            return;
        }
        // A child of NO_POSITION means the view is in a group row, as in the flat 3 example above.
        if (childPosition == RecyclerView.NO_POSITION) {
            mEventListener.onGroupChildViewClicked(v, groupPosition);
        } else if (v.getId() == R.id.container) {
            mEventListener.onChildItemViewClicked(groupPosition, childPosition);
        } else {
            mEventListener.onChildChildViewClicked(v, groupPosition, childPosition);
        }
    }

    /**
     * 替换全部分组；null按空列表处理。
     */
    public void setDatas(List<SupplierAccountOrderGroup> datas) {
        // The copy means later changes to the caller's list don't reach the shown data, and
        // clear() in the provider empties only the copy.
        List<SupplierAccountOrderGroup> groups = datas == null ? new ArrayList<SupplierAccountOrderGroup>() : new ArrayList<SupplierAccountOrderGroup>(datas);
        // This must come before setData, because it reads the old group count and clears the old
        // list.
        clearGroupItems();
        mDataProvider.setData(groups);
        notifyDataSetChanged();
    }

    public void clearGroupItems() {
        // 先取旧的分组数，清空后再通知移除
        int groupCount = mDataProvider.getGroupCount();
        mDataProvider.clear();
        mExpandableItemManager.notifyGroupItemRangeRemoved(0, groupCount);
    }

    public boolean isEmpty() {
        return getGroupCount() == 0;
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
        // Ids are plain positions, so after setDatas the group at index 0 keeps id 0 even if it
        // holds a different date.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        // The view type is ignored; every group uses the same layout, and the same holds for
        // children.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_supplier_account_order_group, parent, false);
        return new MyGroupViewHolder(v, mItemOnClickListener);
    }

    @Override
    public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_supplier_account_order, parent, false);
        return new MyChildViewHolder(v, mItemOnClickListener);
    }

    @Override
    public void onBindGroupViewHolder(MyGroupViewHolder holder, int groupPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        SupplierAccountOrderGroup group = mDataProvider.getGroupItem(groupPosition);
        holder.tv_date.setText(group.getDate());
        holder.tv_amount_total.setText(group.getAmountTotal());
        // The checkbox is set from the data on every bind, so a listener that toggles a choice
        // must change isChose and then have the row rebound.
        holder.cb_group.setChecked(group.isChose());
        // 分组行可点击时才允许点击展开或收起
        holder.itemView.setClickable(true);
    }

    @Override
    public void onBindChildViewHolder(MyChildViewHolder holder, int groupPosition, int childPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        // The library passes positions inside the counts given above, so order is not null here.
        SupplierAccountOrder order = mDataProvider.getChildItem(groupPosition, childPosition);
        holder.tv_expense_sn.setText(order.getExpenseSn());
        // A bill without a type model shows an empty type name.
        holder.tv_type_name.setText(order.getTypeModel() == null ? "" : order.getTypeModel().getTypeName());
        holder.tv_amount.setText(order.getAmount());
        holder.cb_child.setChecked(order.isChose());
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Taps on the group row expand or collapse it only while the row is enabled and clickable,
        // which onBindGroupViewHolder sets.
        return holder.itemView.isEnabled() && holder.itemView.isClickable();
    }

    public static class MyGroupViewHolder extends AbstractExpandableItemViewHolder {
        public CheckBox cb_group;
        public TextView tv_date;
        public TextView tv_amount_total;

        public MyGroupViewHolder(View v, View.OnClickListener itemOnClickListener) {
            super(v);
            cb_group = (CheckBox) v.findViewById(R.id.cb_group);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            tv_amount_total = (TextView) v.findViewById(R.id.tv_amount_total);
            // Only cb_group reports through the shared listener; the rest of the group row is left
            // to expand/collapse handling.
            cb_group.setOnClickListener(itemOnClickListener);
        }
    }

    public static class MyChildViewHolder extends AbstractExpandableItemViewHolder {
        public FrameLayout container;
        public CheckBox cb_child;
        public TextView tv_expense_sn;
        public TextView tv_type_name;
        public TextView tv_amount;

        public MyChildViewHolder(View v, View.OnClickListener itemOnClickListener) {
            super(v);
            container = (FrameLayout) v.findViewById(R.id.container);
            cb_child = (CheckBox) v.findViewById(R.id.cb_child);
            tv_expense_sn = (TextView) v.findViewById(R.id.tv_expense_sn);
            tv_type_name = (TextView) v.findViewById(R.id.tv_type_name);
            tv_amount = (TextView) v.findViewById(R.id.tv_amount);
            // Only the container reports through the shared listener, and onClickItemView turns
            // that into onChildItemViewClicked.
            container.setOnClickListener(itemOnClickListener);
        }
    }

    /**
     * 位置均为本adapter内的分组和子项序号。
     */
    public interface EventListener {

        /** 点击子项（账单）：切换其勾选 */
        void onChildItemViewClicked(int groupPosition, int childPosition);

        /** 点击分组行内的视图，如整组勾选框cb_group */
        void onGroupChildViewClicked(View view, int groupPosition);

        /** 点击子项行内的其他视图 */
        void onChildChildViewClicked(View view, int groupPosition, int childPosition);
    }
}
