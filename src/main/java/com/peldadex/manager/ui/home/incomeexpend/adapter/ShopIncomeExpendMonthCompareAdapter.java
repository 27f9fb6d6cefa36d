/*
 * Fills one row per month with its time and with its profit, expenditure and income amounts. Each
 * amount is formatted by StringUtils.getFormatStatisticAmountString and placed after a fixed
 * label. The divider above the row is hidden for the first row.
 */
package com.peldadex.manager.ui.home.incomeexpend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.income.IncomeExpendMonthCompareInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

/**
 * 门店收支月度对比列表结构展示适配器
 */
public class ShopIncomeExpendMonthCompareAdapter extends CpxRecyclerViewAdapter<IncomeExpendMonthCompareInfo> {

    public ShopIncomeExpendMonthCompareAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.view_item_shop_income_expend_month_compare_list_item);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolder, int position, IncomeExpendMonthCompareInfo item) {
        // INVISIBLE keeps the first row the same height as the others, and the else branch
        // restores the divider on recycled rows.
        if (position == 0) {
            viewHolder.setVisibility(R.id.view_line, View.INVISIBLE);
        } else {
            viewHolder.setVisibility(R.id.view_line, View.VISIBLE);
        }
        // String concatenation turns getTime into text whatever its type, and a null value shows
        // as the text "null".
        viewHolder.setText(R.id.tv_time, "" + item.getTime());
        viewHolder.setText(R.id.tv_profit, "利润 " + StringUtils.getFormatStatisticAmountString(item.getProfit()));
        viewHolder.setText(R.id.tv_expend, "支出 " + StringUtils.getFormatStatisticAmountString(item.getExpend()));
        viewHolder.setText(R.id.tv_income, "收入 " + StringUtils.getFormatStatisticAmountString(item.getIncome()));
    }
}
