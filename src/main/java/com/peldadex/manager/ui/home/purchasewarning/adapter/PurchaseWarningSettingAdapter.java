/*
 * Lists category nodes for the purchase warning settings, showing each node's name, formatted
 * percent and a level icon. Callers can change the percent of one node or of all loaded nodes, and
 * the list is redrawn afterwards.
 */
package com.peldadex.manager.ui.home.purchasewarning.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.CategoryNode;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

public class PurchaseWarningSettingAdapter extends CpxRecyclerViewAdapter<CategoryNode> {

    public PurchaseWarningSettingAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.view_item_purchase_warning_category_setting);
    }

    public PurchaseWarningSettingAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
        super.setItemChildListener(viewHolderHelper);
        // Adds click handling for the percent area on top of whatever the base adapter registers.
        viewHolderHelper.setOnItemChildClickListener(R.id.ll_percent);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, CategoryNode data) {
        viewHolderHelper.setText(R.id.tv_category_name, data.getName());
        viewHolderHelper.setText(R.id.tv_category_percent, StringUtils.getFormatStatisticCountString(data.getPercent()));
        // Only levels 1 to 3 set an icon. Any other level leaves whatever image the recycled row
        // last had.
        switch (data.getLevel()) {
            case 1:
                viewHolderHelper.setImageResource(R.id.iv_category_level, R.mipmap.ic_first_category);
                break;
            case 2:
                viewHolderHelper.setImageResource(R.id.iv_category_level, R.mipmap.ic_second_category);
                break;
            case 3:
                viewHolderHelper.setImageResource(R.id.iv_category_level, R.mipmap.ic_third_category);
                break;
        }

        //分割线
        if (position != 0 && data.getLevel() == 1) {
            // A level-1 node shows the separator unless it is at position 0. For rows at positions
            // 0 (level 1), 1 (level 2) and 2 (level 1), only position 2 shows it.
            viewHolderHelper.setVisibility(R.id.tempView, View.VISIBLE);
        } else {
            viewHolderHelper.setVisibility(R.id.tempView, View.GONE);
        }
        // Level-1 names use one color, and all deeper levels share another.
        if (data.getLevel() == 1) {
            viewHolderHelper.setTextColorRes(R.id.tv_category_name, R.color.cpx_Z);
        } else {
            viewHolderHelper.setTextColorRes(R.id.tv_category_name, R.color.cpx_Z7);
        }
    }

    /**
     * Changes the given node in place, so it affects the list only if it is one of the loaded node
     * objects. A null node does nothing and skips the refresh.
     */
    public void changeCategoryWarningInfo(CategoryNode dialogCategoryInfo, String warning) {
        if (dialogCategoryInfo != null) {
            dialogCategoryInfo.setPercent(warning);
            notifyDataSetChanged();
        }
    }

    /**
     * A null percent or an empty list does nothing and skips the refresh.
     */
    public void setAllPercent(String warning) {
        if (!CommonUtils.isEmpty(mDatas) && warning != null) {
            for (CategoryNode data : mDatas) {
                data.setPercent(warning);
            }
            notifyDataSetChanged();
        }
    }
}
