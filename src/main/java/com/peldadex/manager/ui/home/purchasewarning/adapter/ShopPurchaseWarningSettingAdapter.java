/*
 * Backs a list view of category warning settings, with one PurchaseWarningSettingCategoryItem per
 * category. setDatas loads the categories, getView binds each one to a reused or new item view,
 * and setAllPercent or changeCategoryWarningInfo change percents in place before redrawing.
 */
package com.peldadex.manager.ui.home.purchasewarning.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.bean.statistic.PurchaseWarningCategoryInfo;
import com.peldadex.manager.ui.home.purchasewarning.view.PurchaseWarningSettingCategoryItem;

import java.util.ArrayList;
import java.util.List;

public class ShopPurchaseWarningSettingAdapter extends BaseAdapter {
    private List<PurchaseWarningCategoryInfo> datas = new ArrayList<>();

    /**
     * A null list empties the current one. Any other list is kept as the backing list itself, so
     * percent changes made here also change the caller's objects.
     */
    public void setDatas(List<PurchaseWarningCategoryInfo> datas) {
        if (datas == null) {
            this.datas.clear();
        } else {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    public List<PurchaseWarningCategoryInfo> getDatas() {
        return datas;
    }

    public void setAllPercent(String percent) {
        if (percent != null) {
            for (PurchaseWarningCategoryInfo data : datas) {
                data.setPercent(percent);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public PurchaseWarningCategoryInfo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PurchaseWarningSettingCategoryItem itemView;
        // Reuses the recycled view only when it is a category item. Anything else is replaced with
        // a new one.
        if (convertView != null && convertView instanceof PurchaseWarningSettingCategoryItem) {
            itemView = (PurchaseWarningSettingCategoryItem) convertView;
        } else {
            itemView = new PurchaseWarningSettingCategoryItem(parent.getContext());
        }

        PurchaseWarningCategoryInfo warningCategoryInfo = datas.get(position);
        itemView.setCategoryInfo(warningCategoryInfo);
        // The tag carries the bound category so code holding only the view can read it back.
        itemView.setTag(warningCategoryInfo);

        return itemView;
    }

    /**
     * Matches by id ignoring case, updates only the first match, and redraws only when a match is
     * found. categoryInfo must be non-null, as must every id checked before the match.
     */
    public void changeCategoryWarningInfo(PurchaseWarningCategoryInfo categoryInfo, String warning) {
        for (PurchaseWarningCategoryInfo data : datas) {
            if (data.getId().equalsIgnoreCase(categoryInfo.getId())) {
                data.setPercent(warning);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
