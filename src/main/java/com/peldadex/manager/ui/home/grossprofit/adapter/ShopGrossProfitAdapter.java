/*
 * Fills one recycler row per department with name, income, cost, gross profit amount and gross
 * profit percentage. Any empty or null figure is shown as "--".
 */
package com.peldadex.manager.ui.home.grossprofit.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitDepartmentInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ResourceUtils;

public class ShopGrossProfitAdapter extends CpxRecyclerViewAdapter<ShopGrossProfitDepartmentInfo>{

    public ShopGrossProfitAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    public ShopGrossProfitAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.view_item_shop_gross_profit_detail_adapter);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopGrossProfitDepartmentInfo data) {

        viewHolderHelper.setText(R.id.tv_name, data.getName());
        // Income and cost are put into string-resource format templates, so their wording lives in
        // resources. TextUtils.isEmpty treats both null and "" as empty, so "--" is placed into
        // the template instead.
        String income = String.format(ResourceUtils.getString(R.string.shop_gross_profit_detail_list_item_income),
                TextUtils.isEmpty(data.getIncome()) ? "--" : data.getIncome());
        viewHolderHelper.setText(R.id.tv_income, income);
        String cost = String.format(ResourceUtils.getString(R.string.shop_gross_profit_detail_list_item_cost),
                TextUtils.isEmpty(data.getCost()) ? "--" : data.getCost());
        viewHolderHelper.setText(R.id.tv_cost, cost);

        // Gross profit and percentage go straight into their views without a template, using the
        // same "--" fallback.
        viewHolderHelper.setText(R.id.tv_gross_profit, TextUtils.isEmpty(data.getGrossProfitAmount()) ? "--" : data.getGrossProfitAmount());
        viewHolderHelper.setText(R.id.tv_gross_profit_percent, TextUtils.isEmpty(data.getGrossProfitPercent()) ? "--" : data.getGrossProfitPercent());

    }
}
