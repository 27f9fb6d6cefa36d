/*
 * Feeds a sectioned RecyclerView list in which each category is a section: its header shows the
 * category name, and its rows are that category's shops with purchase amount, consume amount and a
 * percentage. The caller passes a list of category infos through setDatas, which triggers a full
 * refresh. The section count, the per-section counts, the header binder and the item binder all
 * read that one list. Items are looked up by section and position through getChild. A shop without
 * authorization shows its authorization message in place of the purchase amount, and its other
 * figures are left blank.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.compare.PurchaseAmountCompareShopInfo;
import com.peldadex.manager.bean.statistic.compare.PurchaseCategoryCompareInfo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.widget.adapter.SectionedRecyclerViewAdapter;

import java.util.List;

public class CategoryCompareSectionAdapter extends
        SectionedRecyclerViewAdapter<CategoryCompareSectionAdapter.SectionViewHolder, CategoryCompareSectionAdapter.ItemViewHolder, RecyclerView.ViewHolder> {

    /**
     * Built once from the constructor's context and reused to inflate both the header and row
     * layouts.
     */
    private LayoutInflater layoutInflater;
    /**
     * Category list shared by every count, lookup and bind method; it stays null until setDatas is
     * first given a non-null list.
     */
    private List<PurchaseCategoryCompareInfo> datas;

    public CategoryCompareSectionAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the backing list and redraws the whole list. The given list is kept by reference,
     * not copied. A null argument empties the list already held, in place, so counts drop to zero
     * while the field stays non-null.
     */
    public void setDatas(List<PurchaseCategoryCompareInfo> datas) {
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
        // With no data or an out-of-range section, the section has zero rows instead of throwing.
        if (CommonUtils.isEmpty(datas) || section < 0 || section >= datas.size()) {
            return 0;
        }

        List<PurchaseAmountCompareShopInfo> childList = datas.get(section).getShopList();
        // A category whose shop list is null gets zero rows.
        return childList == null ? 0 : childList.size();
    }

    public PurchaseAmountCompareShopInfo getChild(int section, int pos) {
        if (CommonUtils.isEmpty(datas)) {
            return null;
        }

        if (section < 0 || section >= datas.size()) {
            return null;
        }

        List<PurchaseAmountCompareShopInfo> childList = datas.get(section).getShopList();
        // Only the section is range-checked here; pos must lie within that section's shop list
        // once it is non-empty.
        return CommonUtils.isEmpty(childList) ? null : childList.get(pos);
    }

    /**
     * Sections have no footer, and the footer create and bind hooks below return null or do
     * nothing.
     */
    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected SectionViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.view_item_category_compare_section, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.view_item_category_compare_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(SectionViewHolder holder, int section) {
        PurchaseCategoryCompareInfo categoryInfo = datas.get(section);
        holder.tv_category_name.setText(categoryInfo.getName());
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(ItemViewHolder holder, int section, int position) {
        PurchaseAmountCompareShopInfo shopInfo = getChild(section, position);

        // Skips binding when getChild finds no shop for this section and position.
        if (shopInfo == null) {
            return;
        }
        holder.tv_shop_name.setText(shopInfo.getName());

        // An authorized shop shows all three figures. An unauthorized one shows its auth message
        // in the purchase-amount cell, and its consume and percent cells are set to empty strings,
        // which also clears text left from a recycled holder.
        boolean isAuth = shopInfo.isAuth();
        String purchaseAmount = isAuth ? shopInfo.getPurchaseAmount() : shopInfo.getAuthMessage();
        holder.tv_purchase_amount.setText(purchaseAmount);
        holder.tv_consume_amount.setText(isAuth ? shopInfo.getConsumeAmount() : "");
        holder.tv_percent.setText(isAuth ? shopInfo.getConsumePurchasePercent() : "");

    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_category_name;

        public SectionViewHolder(View itemView) {
            super(itemView);
            tv_category_name = (TextView) itemView.findViewById(R.id.tv_category_name);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_purchase_amount;
        private TextView tv_consume_amount;
        private TextView tv_shop_name;
        private TextView tv_percent;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_purchase_amount = (TextView) itemView.findViewById(R.id.tv_purchase_amount);
            tv_consume_amount = (TextView) itemView.findViewById(R.id.tv_consume_amount);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_percent = (TextView) itemView.findViewById(R.id.tv_percent);
        }
    }

    /**
     * Counts sections only, so a list of categories that all have no shops is still not empty. It
     * is true before any data is set.
     */
    public boolean isEmpty() {
        return getSectionCount() == 0;
    }


}
