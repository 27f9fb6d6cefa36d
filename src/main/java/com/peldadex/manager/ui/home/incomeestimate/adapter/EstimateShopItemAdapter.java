/*
 * Binds each IncomeEstimateShop to a list row showing the name, the estimated and current income,
 * and the daily and monthly percentages, with backgrounds that alternate by position. Shops that
 * fail isAuth hide the figures and arrow and show a permission-denied label whose text comes from
 * ViewUtils.setAuthView.
 */
package com.peldadex.manager.ui.home.incomeestimate.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.income.estimate.IncomeEstimateShop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ViewUtils;

/**
 * 预估营收门店列表项
 */
public class EstimateShopItemAdapter extends CpxRecyclerViewAdapter<IncomeEstimateShop> {

    public EstimateShopItemAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.view_item_statistic_income_estimate_shop_adapter);
    }

    public EstimateShopItemAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, IncomeEstimateShop data) {
        viewHolderHelper.setText(R.id.tv_shop_name, data.getName());
        // Both branches set all three visibilities because rows are recycled and may still carry
        // the other state.
        if (data.isAuth()) {
            viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.GONE);
            viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.ll_content, View.VISIBLE);
        } else {
            viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.VISIBLE);
            // INVISIBLE keeps the arrow's space, so the row lines up with authorised rows.
            viewHolderHelper.setVisibility(R.id.iv_arrow, View.INVISIBLE);
            viewHolderHelper.setVisibility(R.id.ll_content, View.GONE);
            ViewUtils.setAuthView(data, viewHolderHelper.getTextView(R.id.tv_permission_denied));
        }
        // The figures are filled even for unauthorised rows; they just sit in the hidden
        // container.
        viewHolderHelper.setText(R.id.tv_estimate_income, data.getEstimateIncome());
        viewHolderHelper.setText(R.id.tv_current_income, data.getCurrentIncome());
        // A "%" is appended to the raw value, so a daily percent of 85 reads "85%".
        viewHolderHelper.setText(R.id.tv_daily_percent, data.getDailyPercent() + "%");
        viewHolderHelper.setText(R.id.tv_month_percent, data.getMonthPercent() + "%");
        // The background is chosen by CommonUtils.isOdd on the adapter position and set on every
        // bind, so recycled rows get the right background again.
        if (CommonUtils.isOdd(position)) {
            viewHolderHelper.getConvertView().setBackgroundResource(R.drawable.selector_general_odd_item);
        } else {
            viewHolderHelper.getConvertView().setBackgroundResource(R.drawable.selector_general_even_item);
        }
    }
}
