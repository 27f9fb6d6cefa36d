/*
 * Shows first-level categories as section headers, each followed by its second-level
 * ArticleCategory items, in a sectioned RecyclerView. setData copies the given list into the
 * adapter's own list and refreshes everything. The section and item counts read that list, and the
 * bind methods index into it with the same section and position values. No section has a footer. A
 * header shows either a title or a name layout, and an item shows a name and, on some positions, a
 * right-hand divider line.
 */
package com.peldadex.manager.ui.home.grossprofit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.statistic.grossprofit.GrossProfitFirstCateory;
import com.peldadex.manager.widget.adapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class GrossProfitCategorySettingAdapterNew extends SectionedRecyclerViewAdapter<GrossProfitCategorySettingAdapterNew.SectionViewHolder, GrossProfitCategorySettingAdapterNew.ItemViewHolder, RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list. setData copies entries into it, so later changes to the caller's
     * list have no effect until setData is called again.
     */
    private List<GrossProfitFirstCateory> datas = new ArrayList<>();
    private final LayoutInflater mInflater;

    public GrossProfitCategorySettingAdapterNew(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument empties the list instead of failing, so the adapter then reports zero
     * sections and shows nothing.
     */
    public void setData(List<GrossProfitFirstCateory> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        } else {
            this.datas.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return datas.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A section whose category list is null counts as zero items, so its header is shown with
        // no rows under it.
        List<ArticleCategory> categoryList = datas.get(section).getCategoryList();
        return categoryList == null ? 0 : categoryList.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Returning false here means no footer rows are requested for any section.
        return false;
    }

    @Override
    protected GrossProfitCategorySettingAdapterNew.SectionViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View item_section = mInflater.inflate(R.layout.view_item_gross_profit_category_setting_list_section, parent, false);
        return new SectionViewHolder(item_section);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected GrossProfitCategorySettingAdapterNew.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View item_normal = mInflater.inflate(R.layout.view_item_gross_profit_category_setting_list_item, parent, false);
        return new ItemViewHolder(item_normal);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(GrossProfitCategorySettingAdapterNew.SectionViewHolder holder, int section) {
        GrossProfitFirstCateory firstCateory = datas.get(section);
        String title = firstCateory.getTitle();
        // Both branches set both views' visibility because recycled headers keep whatever state
        // the last bind left. With an empty title the name layout is shown with the name.
        // Otherwise only the title is shown.
        if (TextUtils.isEmpty(title)) {
            holder.tv_first_category_title.setText("");
            holder.tv_first_category_title.setVisibility(View.GONE);
            holder.layout_first_category_name.setVisibility(View.VISIBLE);
            holder.tv_first_category_name.setText(firstCateory.getName());
        } else {
            holder.tv_first_category_title.setText(firstCateory.getTitle());
            holder.tv_first_category_title.setVisibility(View.VISIBLE);
            holder.layout_first_category_name.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(GrossProfitCategorySettingAdapterNew.ItemViewHolder holder, int section, int position) {
        // This assumes getCategoryList() is non-null here, which holds because
        // getItemCountForSection gives zero items for a null list, so no item position is bound
        // for such a section.
        ArticleCategory articleCategory = datas.get(section).getCategoryList().get(position);
        if (TextUtils.isEmpty(articleCategory.getName())) {
            holder.tv_category_name.setText("");
        } else {
            holder.tv_category_name.setText(articleCategory.getName());
        }

        // Position is zero-based within the section. Converting it to one-based makes every third
        // item hide line_right: for example position 2 gives 3, 3 % 3 == 0, so the line goes GONE,
        // while positions 0, 1, 3 and 4 show it. The VISIBLE branch resets recycled holders.
        int currentPosition = position + 1;

        if (currentPosition % 3 == 0) {
            holder.line_right.setVisibility(View.GONE);
        } else {
            holder.line_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the header views: a title text and a name layout with its name text, only one of which
     * is visible after binding.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout_first_category_name;
        private TextView tv_first_category_title;
        private TextView tv_first_category_name;

        public SectionViewHolder(View itemView) {
            super(itemView);
            layout_first_category_name = (LinearLayout) itemView.findViewById(R.id.layout_first_category_name);
            tv_first_category_title = (TextView) itemView.findViewById(R.id.tv_first_category_title);
            tv_first_category_name = (TextView) itemView.findViewById(R.id.tv_first_category_name);
        }
    }

    /**
     * Holds an item's name text and the right-hand divider toggled by position.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_category_name;
        private View line_right;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_category_name = (TextView) itemView.findViewById(R.id.tv_category_name);
            line_right = itemView.findViewById(R.id.line_right);
        }
    }
}
