/*
 * Shows purchase warnings as a sectioned RecyclerView list. Each PurchaseWarningArticleSection
 * becomes a header showing its date, followed by one row for each PurchaseWarningArticle in its
 * article list. Callers load data through setDatas or append more sections through addMoreDatas,
 * and both write into datas, which the count and bind methods then read by section and position.
 * The item binder uses the article's warning type to decide which of the price and count blocks
 * are visible, then fills every value field whichever blocks are shown. hasFooterInSection answers
 * false for every section, and the footer factory returns null.
 */
package com.peldadex.manager.ui.home.purchasewarning.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseWarningArticle;
import com.peldadex.manager.bean.statistic.PurchaseWarningArticleSection;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.adapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class PurchaseWarningArticleSectionAdapter extends SectionedRecyclerViewAdapter<PurchaseWarningArticleSectionAdapter.SectionViewHolder, PurchaseWarningArticleSectionAdapter.ItemViewHolder, RecyclerView.ViewHolder> {
    /**
     * Backing list of sections. setDatas may replace it with the caller's own list, so it is not
     * always the list created here.
     */
    private List<PurchaseWarningArticleSection> datas = new ArrayList<>();
    /**
     * Created once from the constructor's context and used by both view holder factories.
     */
    private LayoutInflater layoutInflater;

    public PurchaseWarningArticleSectionAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null list empties the current sections. Any other list becomes the backing list itself,
     * without copying, so later appends through addMoreDatas also land in the caller's list. The
     * whole list is redrawn in either case.
     */
    public void setDatas(List<PurchaseWarningArticleSection> list) {
        if (list == null) {
            if (datas != null) {
                datas.clear();
            }
        } else {
            datas = list;
        }
        notifyDataSetChanged();
    }

    public void addMoreDatas(List<PurchaseWarningArticleSection> sectionList) {
        // Recreates an empty list if the backing list is null, so the append below always has a
        // target.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (sectionList != null) {
            // Appends at the end, at an index equal to the current size. With 3 sections loaded
            // and 2 more passed, the new ones become sections 3 and 4. A null argument changes
            // nothing and skips the refresh.
            datas.addAll(datas.size(), sectionList);
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getSectionCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        int i = 0;
        // Out-of-range sections report zero items instead of throwing. For example, section 2 when
        // only sections 0 and 1 exist gives 0, and so does a section whose article list is null.
        if (CommonUtils.isEmpty(datas) || section < 0 || section >= datas.size()) {
            return i;
        }
        List<PurchaseWarningArticle> childList = datas.get(section).getArticleList();
        return childList == null ? i : childList.size();
    }

    /**
     * Looks up the article at pos within a section. Returns null when there are no sections, when
     * the section index is out of range, or when that section's article list is null or empty. pos
     * itself is not range-checked, so callers must keep it below getItemCountForSection(section).
     */
    public PurchaseWarningArticle getChild(int section, int pos) {
        PurchaseWarningArticle article = null;
        if (CommonUtils.isEmpty(datas)) {
            return article;
        }
        if (section >= 0 && section < datas.size()) {
            List<PurchaseWarningArticle> childList = datas.get(section).getArticleList();
            return CommonUtils.isEmpty(childList) ? article : childList.get(pos);
        } else {
            return article;
        }
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected SectionViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.view_item_purchase_warning_article_section, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.view_item_purchase_warning_article_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Reads datas directly, so section must be a valid index.
     */
    @Override
    protected void onBindSectionHeaderViewHolder(SectionViewHolder holder, int section) {
        final PurchaseWarningArticleSection articleSection = datas.get(section);
        holder.tv_date.setText(articleSection.getDate());
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(ItemViewHolder holder, int section, int position) {
        // Null only in the empty cases of getChild. In that case the recycled row keeps whatever
        // it showed last.
        PurchaseWarningArticle child = getChild(section, position);
        if (child != null) {
            holder.tv_article_name.setText(child.getName());
            if (TextUtils.isEmpty(child.getSpecification())) {
                holder.tv_specification.setVisibility(View.GONE);
            } else {
                holder.tv_specification.setVisibility(View.VISIBLE);
                holder.tv_specification.setText(child.getSpecification());
            }
            // The sign of warningType chooses the layout. Negative shows only the price block.
            // Positive shows only the count content, with its header hidden. Zero shows both
            // blocks plus their dividers and the count header. Every branch sets every toggled
            // view explicitly, because holders are recycled between rows of different types.
            int warningType = child.getWarningType();
            if (warningType < 0) {
                holder.tv_column1.setText(R.string.lowest_price);
                holder.tv_column2.setText(R.string.purchase_price);
                holder.ll_price_warning_content.setVisibility(View.VISIBLE);
                holder.divider_price.setVisibility(View.GONE);
                holder.ll_count_warning_header.setVisibility(View.GONE);
                holder.divider_count.setVisibility(View.GONE);
                holder.ll_count_warning_content.setVisibility(View.GONE);
            } else if (warningType > 0) {
                // The column labels switch to required and purchased count because the count block
                // is the only one visible in this case.
                holder.tv_column1.setText(R.string.require_count);
                holder.tv_column2.setText(R.string.purchase_count);
                holder.ll_price_warning_content.setVisibility(View.GONE);
                holder.divider_price.setVisibility(View.GONE);
                holder.ll_count_warning_header.setVisibility(View.GONE);
                holder.divider_count.setVisibility(View.GONE);
                holder.ll_count_warning_content.setVisibility(View.VISIBLE);
            } else if (warningType == 0) {
                holder.tv_column1.setText(R.string.lowest_price);
                holder.tv_column2.setText(R.string.purchase_price);
                holder.ll_price_warning_content.setVisibility(View.VISIBLE);
                holder.divider_price.setVisibility(View.VISIBLE);
                holder.ll_count_warning_header.setVisibility(View.VISIBLE);
                holder.divider_count.setVisibility(View.VISIBLE);
                holder.ll_count_warning_content.setVisibility(View.VISIBLE);
            }
            // All six value fields are filled in every case, including fields inside hidden
            // blocks. Prices and counts are formatted and paired with the article's unit name,
            // while the two percent values are shown exactly as given.
            holder.tv_lowestPrice.setText(StringUtils.formatString(R.string.price_with_unit_name, StringUtils.getFormatStatisticAmountString(child.getLowestPrice()), child.getUnitName()));
            holder.tv_purchasePrice.setText(StringUtils.formatString(R.string.price_with_unit_name, StringUtils.getFormatStatisticAmountString(child.getPurchasePrice()), child.getUnitName()));
            holder.tv_pricePercent.setText(child.getPricePercent());
            holder.tv_requireCount.setText(StringUtils.formatString(R.string.count_with_unit_name, StringUtils.getFormatStatisticCountString(child.getRequireCount()), child.getUnitName()));
            holder.tv_purchaseCount.setText(StringUtils.formatString(R.string.count_with_unit_name, StringUtils.getFormatStatisticCountString(child.getPurchaseCount()), child.getUnitName()));
            holder.tv_countPercent.setText(child.getCountPercent());
        }
    }

    /**
     * True only when there are no sections, even if the existing sections hold no articles.
     */
    public boolean isEmpty() {
        return getSectionCount() == 0;
    }

    /**
     * Header row showing the date of one section.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;

        public SectionViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * Row for one article: its name, an optional specification, the price block, the count block
     * and column labels set by warning type. The views are looked up once here and reused on every
     * bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_article_name;
        private TextView tv_specification;
        private LinearLayout ll_price_warning_content;//价格提醒布局
        private View divider_price;
        private TextView tv_lowestPrice;//最低进价
        private TextView tv_purchasePrice;//采购价格
        private TextView tv_pricePercent;//价格波动率
        private LinearLayout ll_count_warning_header;//数量提醒布局
        private View divider_count;
        private LinearLayout ll_count_warning_content;
        private TextView tv_requireCount;//需求量
        private TextView tv_purchaseCount;//采购量
        private TextView tv_countPercent;//数量波动率
        private TextView tv_column1;
        private TextView tv_column2;
        private TextView tv_column3;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tv_column1 = (TextView) itemView.findViewById(R.id.tv_column1);
            tv_column2 = (TextView) itemView.findViewById(R.id.tv_column2);
            tv_column3 = (TextView) itemView.findViewById(R.id.tv_column3);
            tv_article_name = (TextView) itemView.findViewById(R.id.tv_article_name);
            tv_specification = (TextView) itemView.findViewById(R.id.tv_specification);

            ll_price_warning_content = (LinearLayout) itemView.findViewById(R.id.ll_price_warning_content);
            divider_price = itemView.findViewById(R.id.divider_price);
            tv_lowestPrice = (TextView) itemView.findViewById(R.id.tv_lowestPrice);
            tv_purchasePrice = (TextView) itemView.findViewById(R.id.tv_purchasePrice);
            tv_pricePercent = (TextView) itemView.findViewById(R.id.tv_pricePercent);

            ll_count_warning_header = (LinearLayout) itemView.findViewById(R.id.ll_count_warning_header);
            divider_count = itemView.findViewById(R.id.divider_count);
            ll_count_warning_content = (LinearLayout) itemView.findViewById(R.id.ll_count_warning_content);
            tv_requireCount = (TextView) itemView.findViewById(R.id.tv_requireCount);
            tv_purchaseCount = (TextView) itemView.findViewById(R.id.tv_purchaseCount);
            tv_countPercent = (TextView) itemView.findViewById(R.id.tv_countPercent);
        }
    }
}
