/*
 * Lays out income and expenditure data as a sectioned list: each IncomeExpendParent becomes a
 * section header, and its child list supplies the item rows beneath it. Sections have no footers.
 * The SectionedRecyclerViewAdapter base drives layout through the count methods and calls the bind
 * methods. setDatas swaps the backing list and refreshes the whole view.
 */
package com.peldadex.manager.ui.home.incomeexpend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.income.IncomeExpendChild;
import com.peldadex.manager.bean.statistic.income.IncomeExpendParent;
import com.peldadex.manager.ui.home.incomeexpend.IncomeExpendUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.widget.adapter.SectionedRecyclerViewAdapter;

import java.util.List;

public class IncomeExpendSectionAdapter extends SectionedRecyclerViewAdapter<IncomeExpendSectionAdapter.SectionViewHolder, IncomeExpendSectionAdapter.ItemViewHolder, RecyclerView.ViewHolder> {

    private List<IncomeExpendParent> datas;
    private LayoutInflater layoutInflater;

    public IncomeExpendSectionAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * A non-null list is stored by reference, not copied; null clears the list already held, which
     * is the caller's own earlier list, instead of dropping it.
     */
    public void setDatas(List<IncomeExpendParent> datas) {
        if (datas == null) {
            if (this.datas != null) {
                this.datas.clear();
            }
        } else {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Empty data or an out-of-range section counts as zero items, so a missing child list
        // never throws here.
        if (CommonUtils.isEmpty(datas) || section < 0 || section >= datas.size()) {
            return 0;
        }

        List<IncomeExpendChild> childList = datas.get(section).getChildList();
        return childList == null ? 0 : childList.size();
    }

    /**
     * Returns null for empty data, a bad section index or an empty child list; pos itself must
     * already lie within the child list.
     */
    public IncomeExpendChild getChild(int section, int pos) {
        if (CommonUtils.isEmpty(datas)) {
            return null;
        }

        if (section < 0 || section >= datas.size()) {
            return null;
        }

        List<IncomeExpendChild> childList = datas.get(section).getChildList();
        if (CommonUtils.isEmpty(childList)) {
            return null;
        }

        return childList.get(pos);
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No footers, which is why the footer create and bind methods return null or do nothing.
        return false;
    }

    @Override
    protected SectionViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.view_item_income_expend_section, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.view_item_income_expend_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(SectionViewHolder holder, int section) {
        IncomeExpendParent parent = datas.get(section);
        holder.tv_name.setText(parent.getName());
        holder.tv_amount.setText(parent.getAmount());
        int itemCount = getItemCountForSection(section);
        // The spacer view_temp is hidden only on the first section, so there is no gap above the
        // list top.
        if (section == 0) {
            holder.view_temp.setVisibility(View.GONE);
        } else {
            holder.view_temp.setVisibility(View.VISIBLE);
        }
        // A childless section shows its own remark, if any, and hides the divider; a section with
        // children hides the remark and shows the divider. Example: section 2 with 0 children and
        // remark "r" shows view_temp and "r", and hides line.
        if (itemCount == 0) {
            if (TextUtils.isEmpty(parent.getRemark())) {
                holder.tv_remark.setVisibility(View.GONE);
            } else {
                holder.tv_remark.setVisibility(View.VISIBLE);
                holder.tv_remark.setText(parent.getRemark());
            }
            holder.line.setVisibility(View.GONE);
        } else {
            holder.tv_remark.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        }
        // The tag image is fetched again on every bind, so a recycled header does not keep a stale
        // image.
        holder.iv_tag.setImageResource(IncomeExpendUtils.getRandomColor());
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        return;
    }

    @Override
    protected void onBindItemViewHolder(ItemViewHolder holder, int section, int position) {
        IncomeExpendChild child = getChild(section, position);
        // A null child leaves the recycled holder's previous texts in place.
        if (child == null) {
            return;
        }
        holder.tv_name.setText(child.getName());
        holder.tv_amount.setText(child.getAmount());
        if (TextUtils.isEmpty(child.getRemark())) {
            holder.tv_remark.setVisibility(View.GONE);
        } else {
            holder.tv_remark.setVisibility(View.VISIBLE);
            holder.tv_remark.setText(child.getRemark());
        }
    }

    /**
     * Counts sections only, so sections that all have no children still count as non-empty.
     */
    public boolean isEmpty() {
        return getSectionCount() == 0;
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_amount;
        private TextView tv_remark;
        private View line;
        private View view_temp;
        private ImageView iv_tag;

        public SectionViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            line = itemView.findViewById(R.id.line);
            view_temp = itemView.findViewById(R.id.view_temp);
            iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_amount;
        private TextView tv_remark;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
        }

    }

}
