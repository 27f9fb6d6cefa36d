/*
 * Fills one recycler row per month with time, gross profit, gross profit percentage, income and
 * raw material cost, each with a Chinese label.
 */
package com.peldadex.manager.ui.home.grossprofit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitMonthCompare;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

public class GrossProfitMonthCompareAdapter extends CpxRecyclerViewAdapter<ShopGrossProfitMonthCompare> {

    public GrossProfitMonthCompareAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.view_item_gross_profit_month_compare_list_item);
    }


    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopGrossProfitMonthCompare data) {

        // The first row hides view_line with INVISIBLE so the row keeps its height. Other rows set
        // VISIBLE explicitly, because recycled holders keep their last state.
        if (position == 0) {
            viewHolderHelper.setVisibility(R.id.view_line, View.INVISIBLE);
        } else {
            viewHolderHelper.setVisibility(R.id.view_line, View.VISIBLE);
        }

        //时间
        viewHolderHelper.setText(R.id.tv_time, "" + data.getTime());
        //毛利额
        viewHolderHelper.setText(R.id.tv_gross_profit_amount, "毛利 " + StringUtils.getFormatStatisticAmountString(data.getGrossProfitAmount()));
        //毛利率
        viewHolderHelper.setText(R.id.tv_gross_profit_percent, "毛利率 " + data.getGrossProfitPercent());
        //营收
        viewHolderHelper.setText(R.id.tv_income, "营收 " + StringUtils.getFormatStatisticAmountString(data.getIncome()));
        //原料成本
        viewHolderHelper.setText(R.id.tv_cost, "原料成本 " + StringUtils.getFormatStatisticAmountString(data.getCost()));
    }
}
