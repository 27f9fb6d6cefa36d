/*
 * Binds each monthly income estimate record to one row of a recycler list; the base adapter
 * inflates the row layout and passes in each item.
 */
package com.peldadex.manager.ui.mylaunch.launch.incomeestimate.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchMonthIncomeEstimateInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class IncomeEstimateAdapter extends CpxRecyclerViewAdapter<LaunchMonthIncomeEstimateInfo> {

    public IncomeEstimateAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.view_item_launch_income_estimate_adapter);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, LaunchMonthIncomeEstimateInfo data) {
        // Each row shows two label-value pairs joined by a colon: date:income on the first text
        // view, and estimate date:estimate income on the second.
        viewHolderHelper.setText(R.id.tv_income, data.getDate() + ":" + data.getIncome());
        viewHolderHelper.setText(R.id.tv_estimate_income, data.getEstimateDate() + ":" + data.getEstimateIncome());
    }
}
