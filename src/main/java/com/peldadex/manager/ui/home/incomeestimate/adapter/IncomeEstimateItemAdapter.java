/*
 * Binds each IncomeEstimateItem to a row showing its date and estimated income, actual income and
 * completion percent, with background colours that alternate by position.
 */
package com.peldadex.manager.ui.home.incomeestimate.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.income.estimate.IncomeEstimateItem;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.CommonUtils;

/**
 * 预估营收列表项
 */
public class IncomeEstimateItemAdapter extends CpxRecyclerViewAdapter<IncomeEstimateItem> {

    public IncomeEstimateItemAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.view_item_income_estimate);
    }

    public IncomeEstimateItemAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, IncomeEstimateItem data) {
        // The date and the estimate share one TextView, joined by a full-width colon.
        viewHolderHelper.setText(R.id.tv_estimate_income, data.getDate() + "：" + data.getEstimateIncome());
        viewHolderHelper.setText(R.id.tv_actual_income, data.getActualIncome());
        // No "%" is added here, unlike the shop list, so the value is shown exactly as the item
        // supplies it.
        viewHolderHelper.setText(R.id.tv_complete_percent, data.getCompletePercent());

        // Uses plain colour resources instead of the drawable resources used by the shop list.
        if (CommonUtils.isOdd(position)) {
            viewHolderHelper.getConvertView().setBackgroundResource(R.color.item_odd_color_v1);
        } else {
            viewHolderHelper.getConvertView().setBackgroundResource(R.color.item_even_color_v1);
        }
    }
}
