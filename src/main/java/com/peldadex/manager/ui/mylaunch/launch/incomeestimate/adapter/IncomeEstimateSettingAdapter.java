/*
 * Shows one row per month in the estimate setting list, with the month and its income. Taps on the
 * income text are sent on to the base adapter's item-child click handling.
 */
package com.peldadex.manager.ui.mylaunch.launch.incomeestimate.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchMonthIncomeEstimateSettingInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class IncomeEstimateSettingAdapter extends CpxRecyclerViewAdapter<LaunchMonthIncomeEstimateSettingInfo> {

    public IncomeEstimateSettingAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.view_item_launch_income_estimate_setting_adapter);
    }

    @Override
    protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
        // The parent is called first so the base adapter keeps its own child listeners.
        super.setItemChildListener(viewHolderHelper);
        // Registering the income text view makes a tap on it raise an item-child click for that
        // row's position.
        viewHolderHelper.setOnItemChildClickListener(R.id.tv_estimate_income);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, LaunchMonthIncomeEstimateSettingInfo data) {
        viewHolderHelper.setText(R.id.tv_date, data.getDate());
        viewHolderHelper.setText(R.id.tv_estimate_income, data.getIncome() + "");
    }
}
