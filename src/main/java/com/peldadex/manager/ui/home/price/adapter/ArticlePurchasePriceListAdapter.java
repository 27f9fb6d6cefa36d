/*
 * Feeds a ListView with purchase-price entries, one item view per row, and lets an alphabet bar
 * jump to the first entry whose initial matches a touched character. getView shows a section
 * header on a row when its initial differs, ignoring case, from the row before, so headers group
 * correctly only if the list arrives sorted by initial. The constructor and setDatas keep the
 * caller's list object itself, not a copy.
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

public class ArticlePurchasePriceListAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Starts as an empty list, so getCount and the alphabet bar work before any data arrives.
     */
    private List<ArticlePurchasePriceInfo> mDatas;

    public ArticlePurchasePriceListAdapter(List<ArticlePurchasePriceInfo> datas) {
        mDatas = new ArrayList<ArticlePurchasePriceInfo>();
        if (datas != null) {
            mDatas = datas;
        }
    }

    /**
     * Empties the held list, which is the same object the caller passed in, so the caller's list
     * is emptied too, and then releases it.
     */
    public void destory() {
        mDatas.clear();
        mDatas = null;
    }

    /**
     * A null list is ignored: the current rows stay and no refresh is triggered.
     */
    public void setDatas(List<ArticlePurchasePriceInfo> datas) {
        if (datas != null) {
            mDatas = datas;
            notifyDataSetChanged();
        }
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
        // Reuses the recycled view only when it is an item view; otherwise builds a new one with
        // the parent's context.
        if (convertView != null && convertView instanceof ArticlePurchasePriceListItemView) {
            itemView = (ArticlePurchasePriceListItemView) convertView;
        } else {
            itemView = new ArticlePurchasePriceListItemView(parent.getContext());
        }

        ArticlePurchasePriceInfo articleInfo = mDatas.get(position);
        itemView.setInfo(articleInfo);

        // For example, initials "A", "A", "B" give headers on rows 0 and 2 only.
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
            // Linear scan that matches the first character exactly, with case, unlike isSection;
            // for initials "A", "B", "B" and section 'B' it returns 1, and with no match it
            // returns -1.
            int count = getCount();
            for (int i = 0; i < count; i++) {
                ArticlePurchasePriceInfo info = mDatas.get(i);
                char firstChar = info.getInitial().charAt(0);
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
        // Row 0 always opens a section, and this also avoids reading index -1.
        if (position == 0) {
            isSection = true;
        } else {
            ArticlePurchasePriceInfo currentInfo = mDatas.get(position);
            ArticlePurchasePriceInfo articleInfo = mDatas.get(position - 1);

            // "b" after "B" stays in the same section, while "C" after "B" starts a new one.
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
