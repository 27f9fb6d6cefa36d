/*
 * Shows purchase warning settings as a sectioned RecyclerView list, with each top-level
 * PurchaseWarningCategoryInfo as a header and its child categories as the rows beneath it. Headers
 * and rows both show a name and a formatted percent. A click on their input area is passed to the
 * EventListener along with the exact category object that was bound. The caller can then change
 * that object through changeCategoryWarningInfo, or all categories through setAllPercent, and each
 * change redraws the whole list. No section has a footer.
 */
package com.peldadex.manager.ui.home.purchasewarning.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseWarningCategoryInfo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.adapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class PurchaseWarningSettingSectionAdapter extends SectionedRecyclerViewAdapter<PurchaseWarningSettingSectionAdapter.SectionViewHolder, PurchaseWarningSettingSectionAdapter.ItemViewHolder, PurchaseWarningSettingSectionAdapter.SectionViewHolder> {
    /**
     * The adapter's own list of top-level categories. setDatas copies into it instead of keeping
     * the caller's list, and getDatas hands it out as is.
     */
    private List<PurchaseWarningCategoryInfo> datas = new ArrayList<>();
    private LayoutInflater layoutInflater;
    /**
     * May stay null, in which case clicks are ignored.
     */
    private EventListener eventListener;

    public PurchaseWarningSettingSectionAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Clears and refills the existing list, so anyone holding the list from getDatas sees the new
     * contents. A null argument leaves the list empty.
     */
    public void setDatas(List<PurchaseWarningCategoryInfo> datas) {
        if (this.datas != null) {
            this.datas.clear();
        }

        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return datas.size();
    }

    public boolean isEmpty() {
        return getSectionCount() == 0;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // section must be a valid index. A category whose child list is null counts as zero rows.
        PurchaseWarningCategoryInfo categoryInfo = datas.get(section);
        return categoryInfo.getChildCategoryList() == null ? 0 : categoryInfo.getChildCategoryList().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected SectionViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.view_item_purchase_warning_setting_section, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    protected SectionViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.view_item_purchase_warning_setting_content, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ItemViewHolder holder, int section, int position) {
        // The row is left unbound if the section entry is null or has no children. position must
        // be below the child count.
        PurchaseWarningCategoryInfo categoryInfo = datas.get(section);
        if (categoryInfo != null) {
            List<PurchaseWarningCategoryInfo> childCategoryList = categoryInfo.getChildCategoryList();
            if (!CommonUtils.isEmpty(childCategoryList)) {
                final PurchaseWarningCategoryInfo child = childCategoryList.get(position);
                holder.tv_category_name.setText(child.getName());
                holder.tv_category_percent.setText(StringUtils.getFormatStatisticCountString(child.getPercent()));
                // The listener is reattached on every bind so a click reports the child this
                // holder shows now, not one from an earlier bind of the recycled holder.
                holder.layout_input_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventListener != null) {
                            eventListener.onChildCategoryClicked(child);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onBindSectionHeaderViewHolder(SectionViewHolder holder, int section) {
        final PurchaseWarningCategoryInfo categoryInfo = datas.get(section);
        holder.tv_category_name.setText(categoryInfo.getName());
        holder.tv_category_percent.setText(StringUtils.getFormatStatisticCountString(categoryInfo.getPercent()));
        // Captures this section's category for the same reason as the row listener, so a recycled
        // header never reports a stale category.
        holder.layout_input_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onGroupCategoryClicked(categoryInfo);
                }
            }
        });
    }

    @Override
    protected void onBindSectionFooterViewHolder(SectionViewHolder holder, int section) {

    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<PurchaseWarningCategoryInfo> getDatas() {
        return datas;
    }

    /**
     * Sets the percent on the object passed in, which should be one delivered by the EventListener
     * so that the displayed data changes. A null object does nothing.
     */
    public void changeCategoryWarningInfo(PurchaseWarningCategoryInfo dialogCategoryInfo, String warning) {
        if (dialogCategoryInfo != null) {
            dialogCategoryInfo.setPercent(warning);
            notifyDataSetChanged();
        }
    }

    public void setAllPercent(String warning) {
        if (!CommonUtils.isEmpty(datas) && warning != null) {
            for (PurchaseWarningCategoryInfo data : datas) {
                // Each top-level category applies the value through its own setAllPercent. A null
                // value or an empty list does nothing and skips the refresh.
                data.setAllPercent(warning);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Receives clicks on the input area of a child row or a section header, together with the
     * category object bound to that view.
     */
    public interface EventListener {
        void onChildCategoryClicked(PurchaseWarningCategoryInfo categoryInfo);

        void onGroupCategoryClicked(PurchaseWarningCategoryInfo categoryInfo);
    }

    /**
     * Static holder, so it keeps no reference to the adapter. It is also the declared footer type,
     * although no footer is created.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_category_name;
        private TextView tv_category_percent;
        private LinearLayout layout_input_count;

        public SectionViewHolder(View itemView) {
            super(itemView);
            tv_category_name = (TextView) itemView.findViewById(R.id.tv_category_name);
            tv_category_percent = (TextView) itemView.findViewById(R.id.tv_category_percent);
            layout_input_count = (LinearLayout) itemView.findViewById(R.id.layout_input_count);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_category_name;
        private TextView tv_category_percent;
        private LinearLayout layout_input_count;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_category_name = (TextView) itemView.findViewById(R.id.tv_category_name);
            tv_category_percent = (TextView) itemView.findViewById(R.id.tv_category_percent);
            layout_input_count = (LinearLayout) itemView.findViewById(R.id.layout_input_count);
        }
    }
}
