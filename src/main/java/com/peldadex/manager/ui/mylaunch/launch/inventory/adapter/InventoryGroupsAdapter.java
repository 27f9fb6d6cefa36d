/*
 * Shows inventory places grouped under titled headers in an expandable RecyclerView and reports
 * which place the user tapped. Group and child data live in the shared
 * InventoryPositionDataProvider. setDatas clears and refills it, after telling the
 * RecyclerViewExpandableItemManager that the old groups were removed. Every row's container shares
 * one click listener, which turns the clicked view's flat adapter position into a group and child
 * index; only child taps reach the EventListener. The child whose id matches the selected place
 * shows a check mark.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.adapter;

import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.InventoryPosition;
import com.peldadex.manager.bean.launched.InventoryPositionGroup;
import com.peldadex.manager.ui.mylaunch.launch.inventory.InventoryPositionDataProvider;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;

import java.util.ArrayList;
import java.util.List;

public class InventoryGroupsAdapter extends AbstractExpandableItemAdapter<InventoryGroupsAdapter.MyGroupViewHolder, InventoryGroupsAdapter.MyChildViewHolder> {


    private InventoryPositionDataProvider mDataProvider;
    private EventListener mEventListener;
    private RecyclerViewExpandableItemManager mExpandableItemManager;

    private View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickItemView(v);
        }
    };

    /**
     * The place whose row shows the check mark, compared by id in onBindChildViewHolder. Setting
     * it does not rebind any rows, so the caller must refresh the list for the change to show.
     */
    private InventoryPosition inventoryPosition;

    public void setSelectedPosition(InventoryPosition selectedPosition) {
        this.inventoryPosition = selectedPosition;
    }

    public InventoryGroupsAdapter(RecyclerViewExpandableItemManager expandableItemManager, InventoryPositionDataProvider dataProvider) {
        mDataProvider = dataProvider;
        mExpandableItemManager = expandableItemManager;

        // ExpandableItemAdapter requires stable IDs
        setHasStableIds(true);
    }

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    private void onClickItemView(View v) {
        final RecyclerView.ViewHolder vh = RecyclerViewAdapterUtils.getViewHolder(v);
        // A holder that is being removed or is not yet laid out reports NO_POSITION, and the tap
        // is dropped.
        final int flatPosition = vh.getAdapterPosition();
        if (flatPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // get expandable position
        final long expandablePosition = mExpandableItemManager.getExpandablePosition(flatPosition);
        final int groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition);
        final int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);

        switch (v.getId()) {
            case R.id.container:
                // container view clicked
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

    public void  setDatas(List<InventoryPositionGroup> datas) {
        // A null list is replaced by an empty one so the provider never holds null. The old groups
        // are cleared and announced as removed before the new data is set and the whole list is
        // redrawn.
        List<InventoryPositionGroup> lastDatas = datas == null ? new ArrayList<InventoryPositionGroup>() : datas;
        clearGroupItems();
        mDataProvider.setData(lastDatas);
        notifyDataSetChanged();
    }

    public void clearGroupItems() {
        // The count must be read before clear, because afterwards the provider reports zero groups
        // and the removal notice would cover nothing.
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
        // This method need to return a unique value within the group set.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This method need to return a unique value within the child set of the given group.
        return childPosition;
    }

    @Override
    public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_inventory_group_item, parent, false);
        return new MyGroupViewHolder(v,  mItemOnClickListener);
    }

    @Override
    public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_select_inventory_position_adapter, parent, false);
        return new MyChildViewHolder(v, mItemOnClickListener);
    }

    @Override
    public void onBindGroupViewHolder(MyGroupViewHolder holder, int groupPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        final InventoryPositionGroup groupItem = mDataProvider.getGroupItem(groupPosition);

        holder.tv_group_title.setText(groupItem.getTitle());
    }

    @Override
    public void onBindChildViewHolder(MyChildViewHolder holder, int groupPosition, int childPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        final InventoryPosition childItem = mDataProvider.getChildItem(groupPosition, childPosition);
        holder.tv_position_name.setText(childItem.getName());
        // Matches by id through StringUtils.isSameString, not by name. Every other child hides the
        // check icon, so a recycled holder does not keep a stale mark.
        if (inventoryPosition != null && StringUtils.isSameString(inventoryPosition.getId(), childItem.getId())) {
            ViewUtils.showView(holder.iv_selected);
        } else {
            ViewUtils.hideView(holder.iv_selected);
        }
    }

    /**
     * Returning false stops the item manager from expanding or collapsing a group when its header
     * is tapped.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return false;
    }

    public interface EventListener {
        void onChildItemViewClicked(int groupPosition, int childPosition);
    }


    public static class MyGroupViewHolder extends MyBaseViewHolder {
        public TextView tv_group_title;


        public MyGroupViewHolder(View v, View.OnClickListener itemOnClickListener) {
            super(v, itemOnClickListener);
            tv_group_title = (TextView) v.findViewById(R.id.tv_group_title);
        }
    }

    public static class MyChildViewHolder extends MyBaseViewHolder {
        private TextView tv_position_name;
        private ImageView iv_selected;

        public MyChildViewHolder(View v, View.OnClickListener itemOnClickListener) {
            super(v, itemOnClickListener);
            tv_position_name = (TextView) v.findViewById(R.id.tv_position_name);
            iv_selected = (ImageView) v.findViewById(R.id.iv_selected);
        }

    }

    /**
     * Both the group and child layouts must contain a FrameLayout with id container, because it is
     * looked up, cast and given the shared click listener here. For group rows the listener still
     * fires, but onClickItemView ignores them.
     */
    public static abstract class MyBaseViewHolder extends AbstractExpandableItemViewHolder {
        public FrameLayout mContainer;

        public MyBaseViewHolder(View v, View.OnClickListener itemOnClickListener) {
            super(v);
            mContainer = (FrameLayout) v.findViewById(R.id.container);
            mContainer.setOnClickListener(itemOnClickListener);
        }
    }



}
