/*
 * Shows one row per CategoryCost with its name, formatted amount and percentage, and a background
 * chosen by row position.
 */
package com.peldadex.manager.ui.home.purchaseamount.adapter;

import android.content.Context;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.CategoryCost;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

/**
 * 进货额品类数据适配器
 */
public class PurchaseAmountCategoryAdapter extends CpxAdapterViewAdapter<CategoryCost> {

    public PurchaseAmountCategoryAdapter(Context context) {
        this(context, R.layout.view_item_pa_category_item);
    }

    public PurchaseAmountCategoryAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }


    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, CategoryCost categoryCost) {
        viewHolderHelper.setText(R.id.tv_category_name, categoryCost.getName());
        viewHolderHelper.setText(R.id.tv_category_amount, StringUtils.getFormatStatisticAmountString(categoryCost.getAmount()));
        // The percentage is shown exactly as getPercent returns it, with no formatting.
        viewHolderHelper.setText(R.id.tv_category_percent, categoryCost.getPercent());

        // Uses selector drawables rather than plain colors, so the alternating background can also
        // react to the row's pressed state.
        if (CommonUtils.isOdd(position)) {
            viewHolderHelper.getConvertView().setBackgroundResource(R.drawable.selector_general_odd_item_v1);
        } else {
            viewHolderHelper.getConvertView().setBackgroundResource(R.drawable.selector_general_even_item_v1);
        }
    }

}
