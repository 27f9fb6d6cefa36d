/*
 * Backs an expandable RecyclerView from the advrecyclerview library that lists supplier groups,
 * each of which expands into its articles, with a warehouse choice shown for each article. Counts,
 * ids and items come from MatchRepositorySupplierGroupDataProvider, while
 * RecyclerViewExpandableItemManager maps flat positions to group and child positions and performs
 * expand and collapse. Every view holder gets the same click listener; onItemViewClick works out
 * the clicked row's group and child, then either toggles the group itself or forwards the click to
 * the EventListener. setDatas and clearGroupItems swap the provider's data and report the removed
 * and inserted ranges to the manager. isSingleRepository, set from outside, hides the group
 * setting button and the child arrow.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.MatchRepositorySupplierGroup;
import com.peldadex.manager.bean.supplier.SupplierArticle;
import com.peldadex.manager.ui.myapprove.supplier.MatchRepositorySupplierGroupDataProvider;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;

import java.util.List;

public class MatchRepositoryGroupsAdapter extends AbstractExpandableItemAdapter<MatchRepositoryGroupsAdapter.MyGroupViewHolder, MatchRepositoryGroupsAdapter.MyChildViewHolder> {
    private RecyclerViewExpandableItemManager mExpandableItemManager;
    private MatchRepositorySupplierGroupDataProvider mProvider;
    private EventListener mEventListener;
    private View.OnClickListener mItemOnClickListener;
    /**
     * Read only while binding, so changing it affects rows only when they are bound again.
     */
    private boolean isSingleRepository;

    public void setSingleRepository(boolean singleRepository) {
        isSingleRepository = singleRepository;
    }

    /**
     * Every item layout must contain a FrameLayout with id container, because the constructor
     * casts it and attaches the shared listener to it.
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
        public RelativeLayout rl_group_title;
        public TextView tv_supplier_name;
        public TextView tv_expand;
        public TextView tv_setting_repository;

        /**
         * The title row and the setting button both feed the shared listener, which tells them
         * apart by view id.
         */
        public MyGroupViewHolder(View v, View.OnClickListener groupOnClickListener) {
            super(v, groupOnClickListener);
            rl_group_title = (RelativeLayout) v.findViewById(R.id.rl_group_title);
            tv_supplier_name = (TextView) v.findViewById(R.id.tv_supplier_name);
            tv_expand = (TextView) v.findViewById(R.id.tv_expand);
            tv_setting_repository = (TextView) v.findViewById(R.id.tv_setting_repository);
            rl_group_title.setOnClickListener(groupOnClickListener);
            tv_setting_repository.setOnClickListener(groupOnClickListener);
        }
    }

    public static class MyChildViewHolder extends MyBaseViewHolder {
        public LinearLayout ll_menu;

        private LinearLayout ll_header;
        private TextView tv_category_name;

        private LinearLayout ll_article;
        private TextView tv_name;
        private TextView tv_specification;
        private TextView tv_unit_name;

        private LinearLayout ll_repository;
        private TextView tv_repository_name;
        public View tv_repository_label;

        /**
         * Besides the container, only the repository row gets the listener, so taps elsewhere in
         * the article row fire nothing extra.
         */
        public MyChildViewHolder(View v, View.OnClickListener childOnClickListener) {
            super(v, childOnClickListener);
            ll_menu = (LinearLayout) v.findViewById(R.id.ll_menu);
            ll_header = (LinearLayout) v.findViewById(R.id.ll_header);
            tv_category_name = (TextView) v.findViewById(R.id.tv_category_name);
            ll_article = (LinearLayout) v.findViewById(R.id.ll_article);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_specification = (TextView) v.findViewById(R.id.tv_specification);
            tv_unit_name = (TextView) v.findViewById(R.id.tv_unit_name);
            ll_repository = (LinearLayout) v.findViewById(R.id.ll_repository);
            tv_repository_name = (TextView) v.findViewById(R.id.tv_repository_name);
            tv_repository_label = v.findViewById(R.id.tv_repository_label);
            ll_repository.setOnClickListener(childOnClickListener);
        }
    }

    public MatchRepositoryGroupsAdapter(RecyclerViewExpandableItemManager expMgr, MatchRepositorySupplierGroupDataProvider dataProvider) {
        mExpandableItemManager = expMgr;
        mProvider = dataProvider;
        // A single listener instance is shared by all holders, which works because onItemViewClick
        // derives positions from the clicked view rather than from captured state.
        mItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.d("onClick:" + view.toString());
                onItemViewClick(view);
            }
        };
        // Stable ids mean the ids from getGroupId and getChildId must stay unique and unchanged
        // for an item across data updates.
        setHasStableIds(true);
    }

    private void onItemViewClick(View view) {
        // The clicked view may be nested inside the row, so the holder is found from the view and
        // the position is taken from that holder.
        RecyclerView.ViewHolder vh = RecyclerViewAdapterUtils.getViewHolder(view);
        int flatPosition = vh.getAdapterPosition();
        // NO_POSITION appears while a row is being removed or the adapter is waiting for a layout
        // pass; such clicks are dropped.
        if (flatPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // For a group row the packed value names no child, so only the group part is used by the
        // group cases below.
        final long expandablePosition = mExpandableItemManager.getExpandablePosition(flatPosition);
        final int groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition);
        final int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);

        switch (view.getId()) {
            // group item
            case R.id.rl_group_title:
                handleOnClickGroupItemContainerView(groupPosition);
                break;
            case R.id.tv_setting_repository:
                handleGroupChildViewEvent(view, groupPosition);
                break;
            //child item
            case R.id.ll_repository:
                handleOnClickChildChildView(view, groupPosition, childPosition);
                break;
        }
    }

    private void handleGroupChildViewEvent(View view, int groupPosition) {
        if (mEventListener != null) {
            mEventListener.onGroupChildViewClicked(view, groupPosition);
        }
    }

    /**
     * The manager performs the toggle itself, and the holder's expand flags change so the next
     * bind updates the expand text.
     */
    private void handleOnClickGroupItemContainerView(int groupPosition) {
        if (isGroupExpanded(groupPosition)) {
            mExpandableItemManager.collapseGroup(groupPosition);
        } else {
            mExpandableItemManager.expandGroup(groupPosition);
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
        return (mExpandableItemManager.isGroupExpanded(groupPosition));
    }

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
        // With stable ids enabled, the group's id must convert to a distinct long for every group.
        return Long.valueOf(mProvider.getGroupItem(groupPosition).getId());
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return Long.valueOf(mProvider.getChildItem(groupPosition, childPosition).getKeyId());
    }

    @Override
    public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.layout_match_repository_supplier_group_item, parent, false);
        return new MyGroupViewHolder(v, mItemOnClickListener);
    }

    @Override
    public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.layout_match_repository_supplier_child_item, parent, false);
        return new MyChildViewHolder(v, mItemOnClickListener);
    }

    @Override
    public void onBindGroupViewHolder(MyGroupViewHolder holder, int groupPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        DebugLog.d("onBindGroupViewHolder: " + groupPosition);
        //title
        MatchRepositorySupplierGroup groupItem = mProvider.getGroupItem(groupPosition);
        // The title combines the group name and its article count through a string resource
        // format.
        holder.tv_supplier_name.setText(StringUtils.formatString(R.string.match_supplier_group_title, groupItem.getName(), groupItem.getArticleCount()));
        // set check state
        holder.itemView.setClickable(true);
        // tv_expand's text and selected state are updated only in the branch below, when the
        // library marks the expand state as changed; otherwise a recycled holder keeps its earlier
        // text.
        holder.tv_expand.setVisibility(View.VISIBLE);
        // change text style
        final int expandState = holder.getExpandStateFlags();
        // 0x80000000: expand state updated, 4: group expanded
        if ((expandState & 0x80000000) != 0) {
            boolean isExpanded;

            if ((expandState & 4) != 0) {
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
        } else {
            Log.d("TAG", "test");
        }
        // 只有需要维护库存的供应商才能让用户选择是否配送到具体库存  并且只有一个库存汇总的时候不需要关联库存
        if (StringUtils.needMatchRepository(groupItem.getId())) {
            if (isSingleRepository) {
                holder.tv_setting_repository.setVisibility(View.GONE);
            } else {
                holder.tv_setting_repository.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_setting_repository.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindChildViewHolder(MyChildViewHolder holder, int groupPosition, int childPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        DebugLog.d("onBindChildViewHolder: " + groupPosition + " cpos:" + childPosition);
        // The group is needed for its id, which drives the repository row, and for per-category
        // article counts in the header.
        MatchRepositorySupplierGroup group = mProvider.getGroupItem(groupPosition);
        // set article
        SupplierArticle article = mProvider.getChildItem(groupPosition, childPosition);
        holder.tv_name.setText(article.getName());
        //设置子目录的样式
        if (childPosition == 0) {
            // The first child always shows the menu strip and the category header, with a count
            // from findArticlesCountByCategoryId.
            holder.ll_menu.setVisibility(View.VISIBLE);
            holder.ll_header.setVisibility(View.VISIBLE);
            holder.tv_category_name.setText(StringUtils.formatString(R.string.match_supplier_category_title, article.getCategoryName(), group.findArticlesCountByCategoryId(article.getCategoryId())));
        } else {
            // Headers depend on articles of one category being adjacent; for example, categories
            // A, A, B give headers on children 0 and 2, but A, B, A would show A's header twice.
            SupplierArticle preArticle = mProvider.getChildItem(groupPosition, childPosition - 1);
            //和上一条属于同一分类时隐藏分类头部
            holder.ll_menu.setVisibility(View.GONE);
            if (StringUtils.isSameString(article.getCategoryId(), preArticle.getCategoryId())) {
                holder.ll_header.setVisibility(View.GONE);
            } else {
                holder.ll_header.setVisibility(View.VISIBLE);
                holder.tv_category_name.setText(StringUtils.formatString(R.string.match_supplier_category_title, article.getCategoryName(), group.findArticlesCountByCategoryId(article.getCategoryId())));
            }
        }
        // A null or empty specification shows a fixed placeholder text instead of a blank field.
        if (TextUtils.isEmpty(article.getSpecification())) {
            holder.tv_specification.setText("无");
        } else {
            holder.tv_specification.setText(article.getSpecification());
        }
        holder.tv_unit_name.setText(article.getUnitName());
        // Uses the same group-level test as the group's setting button, so either every article in
        // a group shows a repository row or none does.
        if (StringUtils.needMatchRepository(group.getId())) {
            holder.tv_repository_label.setVisibility(View.VISIBLE);
            holder.ll_repository.setVisibility(View.VISIBLE);
            String repositoryName = article.getWarehouseName();
            // Until a warehouse is chosen, the row shows the chose_repository_tip prompt in place
            // of a name.
            holder.tv_repository_name.setText(TextUtils.isEmpty(repositoryName) ? StringUtils.getString(R.string.chose_repository_tip) : repositoryName);
            // With a single warehouse no arrow is drawn, since there is nothing to pick; otherwise
            // the arrow goes in the third slot and -1 fills the rest.
            if (isSingleRepository) {
                ResourceUtils.setCompoundDrawables(holder.tv_repository_name, -1, -1, -1, -1);
            } else {
                ResourceUtils.setCompoundDrawables(holder.tv_repository_name, -1, -1, R.mipmap.small_blue_right_arrow, -1);
            }
        } else {
            holder.tv_repository_label.setVisibility(View.GONE);
            holder.ll_repository.setVisibility(View.GONE);
        }
    }

    /**
     * Returning false keeps the library from toggling on its own touch handling, so only the
     * rl_group_title click path expands or collapses groups.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return false;
    }

    /**
     * Old rows are removed before the new ones are inserted; for example, 3 old groups and 5 new
     * ones produce a removal of 0 to 3 followed by an insertion of 0 to 5.
     */
    public void setDatas(List<MatchRepositorySupplierGroup> group) {
        clearGroupItems();
        mProvider.setData(group);
        mExpandableItemManager.notifyGroupItemRangeInserted(0, mProvider.getGroupCount());
    }

    public void clearGroupItems() {
        // The count is read before clear, since reading it afterwards would report a removal of
        // zero groups while rows were still on screen.
        int groupCount = mProvider.getGroupCount();
        mProvider.clear();
        mExpandableItemManager.notifyGroupItemRangeRemoved(0, groupCount);
    }

    public EventListener getEventListener() {
        return mEventListener;
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * With no listener set, the setting button and repository row clicks are dropped silently, but
     * group expand and collapse still work.
     */
    public interface EventListener {
        void onGroupChildViewClicked(View view, int groupPosition);

        void onChildItemViewClicked(int groupPosition, int childPosition);

        void onChildChildViewClicked(View view, int groupPosition, int childPosition);
    }

    private interface Expandable extends ExpandableItemConstants {
    }
}
