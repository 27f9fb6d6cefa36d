/*
 * Binds supplier groups and their articles into an expandable RecyclerView. Groups and children
 * come from MatchSupplierGroupDataProvider, and a RecyclerViewExpandableItemManager turns flat
 * adapter positions into group/child pairs and does the expand and collapse. One click listener is
 * shared by every view holder. Group-title clicks toggle expansion, but only for groups whose
 * isEffectSupplier() is true. Article-row and select-all clicks go to the optional EventListener.
 * setDatas replaces the content by clearing the old groups, loading the new list and notifying the
 * item manager of each change.
 */
package com.peldadex.manager.ui.myapprove.supplier.adapter;

import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.MatchSupplierGroup;
import com.peldadex.manager.bean.supplier.SupplierArticle;
import com.peldadex.manager.ui.myapprove.supplier.MatchSupplierGroupDataProvider;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;

import java.util.List;

/**
 * The isHeadquarters and isDirect flags are fixed at construction. Stable ids are enabled, so
 * getGroupId and getChildId must give each row an id that does not change between data updates.
 */
public class MatchSupplierGroupsAdapter extends AbstractExpandableItemAdapter<MatchSupplierGroupsAdapter.MyGroupViewHolder, MatchSupplierGroupsAdapter.MyChildViewHolder> {
    /**
     * Translates adapter positions into packed group/child positions and performs expand and
     * collapse. setDatas and clearGroupItems also send their range notifications through it rather
     * than through the adapter.
     */
    private RecyclerViewExpandableItemManager mExpandableItemManager;

    /**
     * Built once in the constructor and passed to every view holder, so all clicks end up in
     * onItemViewClick.
     */
    private View.OnClickListener mItemOnClickListener;

    private MatchSupplierGroupDataProvider mProvider;
    private EventListener mEventListener;
    /**
     * Chooses child-row labels: true shows the unit label and the unit name, false shows the
     * purchase-department label and the department model's name.
     */
    private boolean isHeadquarters;
    /**
     * Chooses which child field is turned into the stable child id: getId() when true, getKeyId()
     * otherwise.
     */
    private boolean isDirect;

    public MatchSupplierGroupsAdapter(RecyclerViewExpandableItemManager expandableItemManager,
                                      MatchSupplierGroupDataProvider dataProvider, boolean isHeadquarters, boolean isDirect) {
        mExpandableItemManager = expandableItemManager;
        mProvider = dataProvider;
        this.isHeadquarters = isHeadquarters;
        this.isDirect = isDirect;

        mItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.d("onClick:" + v.toString());
                onItemViewClick(v);
            }
        };

        // Must be set before the adapter is attached to a RecyclerView; the id methods below
        // supply the values.
        setHasStableIds(true);
    }

    /**
     * Finds the clicked view's holder, then maps its flat position to a packed expandable position
     * and unpacks the group and child indexes. The action is then chosen by the clicked view's id.
     */
    private void onItemViewClick(View v) {
        RecyclerView.ViewHolder vh = RecyclerViewAdapterUtils.getViewHolder(v);
        int flatPosition = vh.getAdapterPosition();

        // A holder that is being removed, or whose layout is pending, has no position; looking it
        // up would give a wrong group index.
        if (flatPosition == RecyclerView.NO_POSITION) {
            return;
        }

        long expandablePosition = mExpandableItemManager.getExpandablePosition(flatPosition);
        int groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition);
        int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);

        // The shared container FrameLayout also uses this listener, but its id matches no case, so
        // container clicks fall to default and do nothing. Both the article row and the select-all
        // area pass the view itself, so the listener can tell them apart by id.
        switch (v.getId()) {
            case R.id.ll_article:
                handleOnClickChildChildView(v, groupPosition, childPosition);
                break;
            case R.id.rl_group_title:
                handleOnClickGroupItemContainerView(groupPosition);
                break;
            case R.id.ll_all_selected:
                handleOnClickChildChildView(v, groupPosition, childPosition);
                break;
            default:
                break;
        }
    }

    private void handleGroupChildViewEvent(View v, int groupPosition) {
        if (mEventListener != null) {
            mEventListener.onGroupChildViewClicked(v, groupPosition);
        }

    }

    /**
     * Groups that are not effect suppliers never toggle. Because onCheckCanExpandOrCollapseGroup
     * returns false, this is the only path in the shown code that expands or collapses a group.
     */
    private void handleOnClickGroupItemContainerView(int groupPosition) {
        MatchSupplierGroup groupItem = mProvider.getGroupItem(groupPosition);
        if (groupItem.isEffectSupplier()) {
            if (isGroupExpanded(groupPosition)) {
                mExpandableItemManager.collapseGroup(groupPosition);
            } else {
                mExpandableItemManager.expandGroup(groupPosition);
            }
        }
    }

    private void handleOnClickChildItemContainerView(int groupPosition, int childPosition) {
        if (mEventListener != null) {
            mEventListener.onChildItemViewClicked(groupPosition, childPosition);
        }
    }

    private void handleOnClickChildChildView(View view, int groupPosition, int childPosition) {
        if (mEventListener != null) {
            mEventListener.onChildChildViewClicked(view, groupPosition, childPosition);
        }
    }

    private boolean isGroupExpanded(int groupPosition) {
        return mExpandableItemManager.isGroupExpanded(groupPosition);
    }

    /**
     * True only when the provider holds no groups; children are not counted.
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
        // Group ids come from the group item's id, converted with Long.valueOf.
        return Long.valueOf(mProvider.getGroupItem(groupPosition).getId());
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The provider is looked up again in each branch; only the field read differs, decided by
        // isDirect.
        return isDirect ? Long.valueOf(mProvider.getChildItem(groupPosition, childPosition).getId()) :
                Long.valueOf(mProvider.getChildItem(groupPosition, childPosition).getKeyId());
    }

    @Override
    public MatchSupplierGroupsAdapter.MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        // Inflating with attachToRoot false lets the parent supply layout params while leaving
        // attachment to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_match_supplier_group_item, parent, false);
        return new MyGroupViewHolder(v, mItemOnClickListener);
    }

    @Override
    public MatchSupplierGroupsAdapter.MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_match_supplier_child_item, parent, false);
        return new MyChildViewHolder(v, mItemOnClickListener);
    }

    @Override
    public void onBindGroupViewHolder(MatchSupplierGroupsAdapter.MyGroupViewHolder holder, int groupPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        DebugLog.d("onBindGroupViewHolder: " + groupPosition);
        MatchSupplierGroup groupItem = mProvider.getGroupItem(groupPosition);
        holder.tv_supplier_name.setText(StringUtils.formatString(R.string.match_supplier_group_title, groupItem.getName(), groupItem.getArticleCount()));
        holder.itemView.setClickable(true);
        if (groupItem.isEffectSupplier()) {
            holder.view_temp.setVisibility(View.GONE);
            holder.tv_expand.setVisibility(View.VISIBLE);
        } else {
            holder.tv_expand.setVisibility(View.GONE);
            if (mProvider.getGroupCount() > 1) {
                holder.view_temp.setVisibility(View.VISIBLE);
            } else {
                holder.view_temp.setVisibility(View.GONE);
            }
        }

        // The flags come from the expandable item manager. Text is refreshed only when the
        // IS_UPDATED bit is set; otherwise the previous label stays.
        final int expandState = holder.getExpandStateFlags();

        if ((expandState & Expandable.STATE_FLAG_IS_UPDATED) != 0) {

            boolean isExpanded;

            // For example, with IS_EXPANDED set, the label is selected and shows the "hide"
            // string; with it clear, the label is unselected and shows "show".
            if ((expandState & Expandable.STATE_FLAG_IS_EXPANDED) != 0) {
                isExpanded = true;
            } else {
                isExpanded = false;
            }
            if (isExpanded) {
                holder.tv_expand.setSelected(true);
                holder.tv_expand.setText(R.string.expense_detail_expense_detail_hide);
            } else {
                holder.tv_expand.setSelected(false);
                holder.tv_expand.setText(R.string.expense_detail_expense_detail_show);
            }
        }else{
            Log.d("TAG","test");
        }
    }

    @Override
    public void onBindChildViewHolder(MatchSupplierGroupsAdapter.MyChildViewHolder holder, int groupPosition, int childPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        DebugLog.d("onBindChildViewHolder: " + groupPosition + " cpos:" + childPosition);
        MatchSupplierGroup groupItem = mProvider.getGroupItem(groupPosition);
        SupplierArticle childItem = mProvider.getChildItem(groupPosition, childPosition);
        holder.tv_name.setText(childItem.getName());
        if (groupItem.isEffectSupplier()) {
            // INVISIBLE keeps the select-all area's space, so rows keep the same layout whether or
            // not the group is an effect supplier.
            holder.ll_all_selected.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_all_selected.setVisibility(View.VISIBLE);
        }
        DebugLog.d("chose:" + childItem.isChose());
        // Only child 0 shows the top menu and sets the category label, which depends on
        // isHeadquarters.
        if (childPosition == 0) {
            //所有菜单头部显示
            holder.ll_menu.setVisibility(View.VISIBLE);
            holder.ll_header.setVisibility(View.VISIBLE);
            holder.tv_category_name_label.setText(isHeadquarters ? R.string.unit : R.string.purchase_department);
            holder.tv_category_name.setText(StringUtils.formatString(R.string.match_supplier_category_title, childItem.getCategoryName(),
                    groupItem.findArticlesCountByCategoryId(childItem.getCategoryId())));
            // The select-all state is read from the child that carries the header. The check icon
            // and the cancel/select-all text follow it.
            boolean isAllChose = childItem.isAllChose();
            holder.iv_all_check_status.setSelected(isAllChose);
            holder.tv_all_selected.setText(isAllChose ? R.string.cancel : R.string.all_chose);
        } else {
            // Reads the previous child to compare category ids. This is safe only because this
            // branch runs for childPosition of 1 or more.
            SupplierArticle preChildItem = mProvider.getChildItem(groupPosition, childPosition - 1);
            holder.ll_menu.setVisibility(View.GONE);
            if (StringUtils.isSameString(childItem.getCategoryId(), preChildItem.getCategoryId())) {
                // When hidden, the header's texts are not rebound, so a recycled holder keeps old
                // values inside the hidden view.
                holder.ll_header.setVisibility(View.GONE);
            } else {
                holder.ll_header.setVisibility(View.VISIBLE);
                holder.tv_category_name.setText(StringUtils.formatString(R.string.match_supplier_category_title, childItem.getCategoryName(),
                        groupItem.findArticlesCountByCategoryId(childItem.getCategoryId())));
                boolean isAllChose = childItem.isAllChose();
                holder.iv_all_check_status.setSelected(isAllChose);
                holder.tv_all_selected.setText(isAllChose ? R.string.cancel : R.string.all_chose);
            }
        }
        // TextUtils.isEmpty is true for both null and an empty string, and either case shows the
        // placeholder text.
        if (TextUtils.isEmpty(childItem.getSpecification())) {
            holder.tv_specification.setText("无");
        } else {
            holder.tv_specification.setText(childItem.getSpecification());
        }
        if (isHeadquarters) {
            holder.tv_department_name.setText(childItem.getUnitName());
        } else {
            // A null department model shows the same placeholder instead of throwing.
            holder.tv_department_name.setText(childItem.getDepartmentModel() == null ? "无" : childItem.getDepartmentModel().getName());
        }
        holder.iv_check_status.setSelected(childItem.isChose());
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MatchSupplierGroupsAdapter.MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return false;
    }

    /**
     * The order matters: clearing first reports the removal of the old group count, and only then
     * is the new list loaded and its count reported as inserted.
     */
    public void setDatas(List<MatchSupplierGroup> datas) {
        clearGroupItems();
        mProvider.setData(datas);
        mExpandableItemManager.notifyGroupItemRangeInserted(0, mProvider.getGroupCount());
    }

    public void clearGroupItems() {
        // The count must be read before clear(), because afterwards the provider reports zero and
        // the removal notice would cover no rows.
        final int groupCount = mProvider.getGroupCount();
        mProvider.clear();
        mExpandableItemManager.notifyGroupItemRangeRemoved(0, groupCount);
    }

    /**
     * Gives short access to the library's expand-state flag constants, as in
     * Expandable.STATE_FLAG_IS_EXPANDED.
     */
    private interface Expandable extends ExpandableItemConstants {
    }

    /**
     * Every layout used with these holders must contain a FrameLayout with id container; otherwise
     * the cast or the listener call fails in the constructor.
     */
    public static abstract class MyBaseViewHolder extends AbstractExpandableItemViewHolder {
        public FrameLayout mContainer;

        public MyBaseViewHolder(View v, View.OnClickListener clickListener) {
            super(v);
            mContainer = (FrameLayout) v.findViewById(R.id.container);
            mContainer.setOnClickListener(clickListener);
        }
    }

    /**
     * The title area gets the shared listener, and its id routes clicks to
     * handleOnClickGroupItemContainerView.
     */
    public static class MyGroupViewHolder extends MyBaseViewHolder {
        public RelativeLayout rl_group_title;
        public TextView tv_supplier_name;
        public TextView tv_expand;
        public View view_temp;

        public MyGroupViewHolder(View v, View.OnClickListener clickListener) {
            super(v, clickListener);
            rl_group_title = (RelativeLayout) v.findViewById(R.id.rl_group_title);
            tv_supplier_name = (TextView) v.findViewById(R.id.tv_supplier_name);
            tv_expand = (TextView) v.findViewById(R.id.tv_expand);
            view_temp = v.findViewById(R.id.view_temp);

            rl_group_title.setOnClickListener(clickListener);
        }
    }

    /**
     * The header views and the article views share one row. onBindChildViewHolder shows or hides
     * the header per position instead of using separate view types.
     */
    public static class MyChildViewHolder extends MyBaseViewHolder {
        // viewHeader项
        public LinearLayout ll_menu;
        public TextView tv_category_name_label;
        private LinearLayout ll_header;
        private TextView tv_category_name;
        private RelativeLayout ll_all_selected;
        private ImageView iv_all_check_status;
        private TextView tv_all_selected;
        // item 项
        private LinearLayout ll_article;
        private TextView tv_name;
        private TextView tv_specification;
        private TextView tv_department_name;
        private ImageView iv_check_status;

        public MyChildViewHolder(View v, View.OnClickListener clickListener) {
            super(v, clickListener);
            ll_menu = (LinearLayout) v.findViewById(R.id.ll_menu);
            tv_category_name_label = (TextView) v.findViewById(R.id.tv_category_name_label);
            ll_header = (LinearLayout) v.findViewById(R.id.ll_header);
            tv_category_name = (TextView) v.findViewById(R.id.tv_category_name);
            ll_all_selected = (RelativeLayout) v.findViewById(R.id.ll_all_selected);
            iv_all_check_status = (ImageView) v.findViewById(R.id.iv_all_check_status);
            tv_all_selected = (TextView) v.findViewById(R.id.tv_all_selected);
            ll_article = (LinearLayout) v.findViewById(R.id.ll_article);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_specification = (TextView) v.findViewById(R.id.tv_specification);
            tv_department_name = (TextView) v.findViewById(R.id.tv_department_name);
            iv_check_status = (ImageView) v.findViewById(R.id.iv_check_status);

            // These two areas are the clickable targets whose ids onItemViewClick forwards to the
            // listener's onChildChildViewClicked.
            ll_all_selected.setOnClickListener(clickListener);
            ll_article.setOnClickListener(clickListener);
        }
    }

    public EventListener getEventListener() {
        return mEventListener;
    }

    /**
     * May be null or replaced at any time; while it is null, clicks that would reach it are
     * dropped.
     */
    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Callbacks receive group and child indexes unpacked from the item manager.
     */
    public interface EventListener {
        void onGroupChildViewClicked(View v, int groupPosition);
        void onChildItemViewClicked(int groupPosition, int childPosition);
        void onChildChildViewClicked(View view, int groupPosition, int childPosition);
    }

}
