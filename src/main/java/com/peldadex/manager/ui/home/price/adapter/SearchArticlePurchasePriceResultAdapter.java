/*
 * Backs the search-results list with the same item view and alphabet jumping as the category list.
 * Rows show a section header where the initial changes, ignoring case, from the previous row, so
 * results should arrive sorted by initial. Unlike the category adapter, setDatas with null clears
 * the current rows instead of keeping them, and it always refreshes the list.
 */
package com.peldadex.manager.ui.home.price.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.peldadex.manager.bean.ArticlePurchasePriceInfo;
import com.peldadex.manager.ui.home.price.view.ArticlePurchasePriceListItemView;

import java.util.ArrayList;
import java.util.List;

public class SearchArticlePurchasePriceResultAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Holds the caller's list by reference; an empty list until setDatas supplies results.
     */
    private List<ArticlePurchasePriceInfo> mDatas;

    public SearchArticlePurchasePriceResultAdapter(List<ArticlePurchasePriceInfo> datas) {
        mDatas = new ArrayList<ArticlePurchasePriceInfo>();
        if (datas != null) {
            mDatas = datas;
        }
    }

    /**
     * Clears the shared list, which also empties the caller's copy because it is the same object,
     * then drops the reference.
     */
    public void destory() {
        mDatas.clear();
        mDatas = null;
    }

    /**
     * A null result empties the list currently held, which is the last list passed in, so a search
     * with no result list shows no rows.
     */
    public void setDatas(List<ArticlePurchasePriceInfo> datas) {
        if (datas != null) {
            mDatas = datas;
        } else {
            mDatas.clear();
        }
        // Runs in both branches, so the view redraws even when the results were only cleared.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public ArticlePurchasePriceInfo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticlePurchasePriceListItemView itemView;
        // Reuses the recycled row only if it is an item view; otherwise a new one is created from
        // the parent's context.
        if (convertView != null && convertView instanceof ArticlePurchasePriceListItemView) {
            itemView = (ArticlePurchasePriceListItemView) convertView;
        } else {
            itemView = new ArticlePurchasePriceListItemView(parent.getContext());
        }

        ArticlePurchasePriceInfo articlePurchasePriceInfo = mDatas.get(position);
        itemView.setInfo(articlePurchasePriceInfo);

        if (isSection(position)) {
            itemView.setSectionShow(true);
        } else {
            itemView.setSectionShow(false);
        }
        return itemView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // 若当前选中为'#',则快速滚动到列表开始
        if ('#' != section) {
            // Returns the first row whose initial starts with exactly this character,
            // case-sensitive; e.g. initials "C", "D", "D" with section 'D' give 1, and a letter
            // with no row gives -1.
            int count = getCount();
            for (int i = 0; i < count; i++) {
                ArticlePurchasePriceInfo articlePurchasePriceInfo = mDatas.get(i);
                char firstChar = articlePurchasePriceInfo.getInitial().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        } else {
            return 0;
        }
    }

    private boolean isSection(int position) {
        boolean isSection = false;
        // Row 0 always carries a header and never compares with a previous row.
        if (position == 0) {
            isSection = true;
        } else {
            ArticlePurchasePriceInfo currentInfo = mDatas.get(position);
            ArticlePurchasePriceInfo articleInfo = mDatas.get(position - 1);

            // Case is ignored here, so "m" following "M" shares its header.
            if (!currentInfo.getInitial().equalsIgnoreCase(articleInfo.getInitial())) {
                isSection = true;
            }
        }

        return isSection;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
