/*
 * Feeds a sectioned RecyclerView with loss positions: one section per LaunchLossPositionGroup,
 * with a header showing the group title and one row per position in that group. setData replaces
 * the backing list and refreshes the list, while setSelectPosition records which row should show
 * the tick. isSelect decides the tick each time a row is bound. Taps on headers and rows go to a
 * single OnClickListener; while it is null, taps do nothing.
 */
package com.peldadex.manager.ui.mylaunch.launch.loss.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchLossPosition;
import com.peldadex.manager.bean.launched.LaunchLossPositionGroup;
import com.peldadex.manager.widget.adapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectLossPositionAdapter extends SectionedRecyclerViewAdapter<SelectLossPositionAdapter.SectionViewHolder, SelectLossPositionAdapter.ItemViewHolder, RecyclerView.ViewHolder> {

    private           OnClickListener                onClickListener;
    /**
     * Never null: setData copies the given items into this list rather than keeping the caller's
     * list, so later changes to the caller's list reach the adapter only through another setData
     * call.
     */
    private           List<LaunchLossPositionGroup>  datas         = new ArrayList<>();
    private final     LayoutInflater mInflater;
    /**
     * Compared against each bound row in isSelect; null means no row shows the tick.
     */
    private           LaunchLossPosition             selectPosition;

    public SelectLossPositionAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据
     *
     */
    public void setData(List<LaunchLossPositionGroup> data) {
        // A null argument empties the list, giving zero sections, instead of failing.
        if (data != null) {
            datas.clear();
            datas.addAll(data);
        } else {
            datas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 设置当前选中数据
     */
    public void setSelectPosition(LaunchLossPosition selectPosition) {
        // Does not refresh the list, so rows already bound keep their old tick until they are
        // bound again; calling it before setData lets the next refresh show the right row.
        this.selectPosition = selectPosition;
    }

    @Override
    protected int getSectionCount() {
        return datas.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Each group's getList() must be non-null, since its size is read directly.
        return datas.get(section).getList().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Every section reports no footer; to match, the footer create method returns null and the
        // footer bind method is empty.
        return false;
    }

    @Override
    protected SectionViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View        view        = mInflater.inflate(R.layout.view_item_select_loss_position_adapter_header, parent, false);
        SectionViewHolder holder = new SectionViewHolder(view);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View           view   = mInflater.inflate(R.layout.view_item_select_loss_position_adapter_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(SectionViewHolder holder, int section) {
        // The group is captured as final so the header's listener reports the group bound at this
        // moment; rebinding a recycled holder replaces the listener.
        final LaunchLossPositionGroup group = datas.get(section);
        holder.tv_position_group_name.setText(group.getTitle());
        holder.tv_position_group_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickSectionItem(group);
                }
            }
        });
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(ItemViewHolder holder, int section, int position) {
        final LaunchLossPosition lossPosition = datas.get(section).getList().get(position);
        holder.tv_position_name.setText(lossPosition.getName());
        // Visibility is set in both branches because holders are recycled; setting only VISIBLE
        // would leave a stale tick on a reused row.
        if (isSelect(lossPosition)) {
            holder.iv_selected.setVisibility(View.VISIBLE);
        } else {
            holder.iv_selected.setVisibility(View.GONE);
        }

        // layout_item wraps the whole row, so a tap anywhere on it reports this row's position.
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickItem(lossPosition);
                }
            }
        });

    }

    /**
     * 是否为选中数据
     *
     */
    public boolean isSelect(LaunchLossPosition lossPosition) {
        // Two positions match when their id_name_type strings agree, ignoring case. For example,
        // id 5, name "Shelf" and type 1 give "5_Shelf_1", which matches "5_SHELF_1". A null field
        // becomes the text "null" in the tag, and a null argument or no selection gives false.
        boolean result = false;
        if (selectPosition != null && lossPosition != null) {
            String tagrt       = lossPosition.getId() + "_" + lossPosition.getName() + "_" + lossPosition.getType();
            String tagselected = selectPosition.getId() + "_" + selectPosition.getName() + "_" + selectPosition.getType();
            if ((tagselected).equalsIgnoreCase(tagrt)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 设置点击监听
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * ItemHolder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout_item;
        private TextView     tv_position_name;
        private ImageView    iv_selected;

        public ItemViewHolder(View itemView) {
            super(itemView);
            layout_item = (LinearLayout) itemView.findViewById(R.id.layout_item);
            tv_position_name = (TextView) itemView.findViewById(R.id.tv_position_name);
            iv_selected = (ImageView) itemView.findViewById(R.id.iv_selected);
        }

    }

    /**
     * SectionHolder
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_position_group_name;

        public SectionViewHolder(View itemView) {
            super(itemView);
            tv_position_group_name = (TextView) itemView.findViewById(R.id.tv_position_group_name);
        }

    }

    /**
     * OnClickListener
     */
    public interface OnClickListener {
        void onClickItem(LaunchLossPosition position);

        void onClickSectionItem(LaunchLossPositionGroup group);
    }

}
