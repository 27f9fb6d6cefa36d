/*
 * Shows a sectioned RecyclerView list in which each PurchaseAmountCategoryDateInfo entry becomes
 * one section: a header with its date and amount, followed by one row per entry in its article
 * list. The sectioned base class asks for counts through getSectionCount and
 * getItemCountForSection, then calls the create and bind hooks with a section index and a position
 * inside that section. Both index into the shared datas list. setData replaces the entries and
 * always refreshes, while addData appends and refreshes only for a non-null list. Sections never
 * get footers.
 */
package com.peldadex.manager.ui.home.purchaseamount.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.bean.statistic.PurchaseAmountCategoryDateInfo;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.adapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 品类下的入账原料明细
 */
public class CategoryArticleDetailAdapter extends SectionedRecyclerViewAdapter<CategoryArticleDetailAdapter.SectionViewHolder, CategoryArticleDetailAdapter.ItemViewHolder, RecyclerView.ViewHolder> {

    // 数据源
    private List<PurchaseAmountCategoryDateInfo> datas = new ArrayList<>();
    /**
     * Built once from the constructor's context and reused to inflate every header and row.
     */
    private final LayoutInflater mInflater;

    public CategoryArticleDetailAdapter(Context context) {
        super();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Clears and refills the existing list rather than swapping the reference, so a list obtained
     * earlier from getData stays the same object. Null just empties it. notifyDataSetChanged runs
     * in both cases.
     */
    public void setData(List<PurchaseAmountCategoryDateInfo> data) {
        if (data != null) {
            this.datas.clear();
            this.datas.addAll(data);
        } else {
            this.datas.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * Appends new sections after the existing ones, e.g. 3 sections plus a list of 2 gives 5. A
     * null list is ignored and triggers no refresh.
     */
    public void addData(List<PurchaseAmountCategoryDateInfo> data) {
        if (data != null) {
            this.datas.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, not a copy; edits made through it show only after a notify
     * call.
     */
    public List<PurchaseAmountCategoryDateInfo> getData() {
        return datas;
    }

    @Override
    protected int getSectionCount() {
        return datas.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Each entry's getArticleList must be non-null, or this call throws a
        // NullPointerException.
        return datas.get(section).getArticleList().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section has a footer.
        return false;
    }

    @Override
    protected SectionViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.view_layout_shop_category_during_detail_list_section, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.view_item_pa_category_article_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(SectionViewHolder holder, int section) {
        PurchaseAmountCategoryDateInfo amountCategoryDateInfo = datas.get(section);
        holder.tv_date.setText(amountCategoryDateInfo.getDate());
        // The header total goes through the same StringUtils amount formatter as the row amounts.
        holder.tv_category_amount.setText(StringUtils.getFormatStatisticAmountString(amountCategoryDateInfo.getAmount()));
    }

    @Override
    protected void onBindItemViewHolder(ItemViewHolder holder, int section, int position) {
        // position counts from 0 within this section, not across the whole adapter.
        PurchaseAmountArticleInfo info = datas.get(section).getArticleList().get(position);

        String specification = info.getSpecification();

        // Without a specification, the name goes into the single-name view and the name-plus-spec
        // block becomes INVISIBLE, keeping its space. Both branches set both visibilities because
        // holders are recycled, and a reused row would otherwise keep the previous article's
        // layout.
        if (TextUtils.isEmpty(specification)) {
            holder.ll_article_spec.setVisibility(View.INVISIBLE);
            holder.tv_article_name_temp.setVisibility(View.VISIBLE);
            holder.tv_article_name_temp.setText(info.getName());
        } else {
            holder.ll_article_spec.setVisibility(View.VISIBLE);
            holder.tv_article_name_temp.setVisibility(View.INVISIBLE);
            holder.tv_article_name.setText(info.getName());
            holder.tv_specification.setText(specification);
        }
        // The formatted count is joined to the unit name with no separator, e.g. "2.5" and "kg"
        // give "2.5kg".
        holder.tv_article_count.setText(StringUtils.getFormatStatisticCountString(info.getCount()) + info.getUnitName());
        holder.tv_article_amount.setText(StringUtils.getFormatStatisticAmountString(info.getAmount()));
        holder.tv_article_price.setText(StringUtils.getFormatStatisticAmountString(info.getPrice()) + "");
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    /**
     * Caches the header's date and total views so binding does no lookups.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date, tv_category_amount;

        public SectionViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_category_amount = (TextView) itemView.findViewById(R.id.tv_category_amount);
        }
    }

    /**
     * Looks up all row views once per holder; onBindItemViewHolder only toggles and fills them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_article_spec;
        private TextView tv_article_name, tv_article_name_temp, tv_specification, tv_article_count, tv_article_amount, tv_article_price;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ll_article_spec = (LinearLayout) itemView.findViewById(R.id.ll_article_spec);
            tv_article_name = (TextView) itemView.findViewById(R.id.tv_article_name);
            tv_article_name_temp = (TextView) itemView.findViewById(R.id.tv_article_name_temp);
            tv_specification = (TextView) itemView.findViewById(R.id.tv_specification);
            tv_article_count = (TextView) itemView.findViewById(R.id.tv_article_count);
            tv_article_amount = (TextView) itemView.findViewById(R.id.tv_article_amount);
            tv_article_price = (TextView) itemView.findViewById(R.id.tv_article_price);
        }
    }

    public boolean isEmpty() {
        // True only when there are no sections; a section whose article list is empty still counts
        // as data.
        return datas.size() == 0 ? true : false;
    }
}
