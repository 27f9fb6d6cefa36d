/*
 * Binds one shop's name and totals to a row, then switches the row between its figures and a
 * permission-denied note using isAuth. Missing totals show "0" rather than "--". The row
 * background is chosen from its position. Each bind sets all three toggled views and every text,
 * so recycled rows switch cleanly between authorised and denied shops.
 */
package com.peldadex.manager.ui.home.capital.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.capital.CapitalStatisticShopInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

/**
 * 内容摘要：资金分店统计
 */
public class CapitalStatisticShopListAdapter extends CpxRecyclerViewAdapter<CapitalStatisticShopInfo> {
    public CapitalStatisticShopListAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView, R.layout.view_item_capital_statistic_shop_adapter);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, CapitalStatisticShopInfo model) {
        String name = model.getName();
        if (!TextUtils.isEmpty(name)) {
            viewHolderHelper.setText(R.id.tv_shop_name, name);
        } else {
            viewHolderHelper.setText(R.id.tv_shop_name, "");
        }

        String incomeTotal = model.getIncomeTotal();
        if (!TextUtils.isEmpty(incomeTotal)) {
            viewHolderHelper.setText(R.id.tv_income, incomeTotal);
        } else {
            // This list shows "0" for a missing total, whereas the activity's header totals show
            // "--".
            viewHolderHelper.setText(R.id.tv_income, "0");
        }

        String expensesTotal = model.getExpendTotal();
        if (!TextUtils.isEmpty(expensesTotal)) {
            viewHolderHelper.setText(R.id.tv_expend, expensesTotal);
        } else {
            viewHolderHelper.setText(R.id.tv_expend, "0");
        }

        String balanceTotal = model.getBalanceTotal();
        if (!TextUtils.isEmpty(balanceTotal)) {
            viewHolderHelper.setText(R.id.tv_balance, balanceTotal);
        } else {
            viewHolderHelper.setText(R.id.tv_balance, "0");
        }

        // The totals above are written even for unauthorised shops; they are simply hidden when
        // ll_content is GONE.
        if (model.isAuth()) {
            viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.GONE);
            viewHolderHelper.setVisibility(R.id.ll_content, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
        } else {
            viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.ll_content, View.GONE);
            // INVISIBLE rather than GONE keeps the arrow's space, so denied rows keep the same
            // width layout as authorised ones.
            viewHolderHelper.setVisibility(R.id.iv_arrow, View.INVISIBLE);
            // Fills the denial text from the shop model; only unauthorised rows reach this call.
            ViewUtils.setAuthView(model, viewHolderHelper.getTextView(R.id.tv_permission_denied));
        }

        // 按位置设置背景颜色
        ViewUtils.setStatisticShopListItemBackgroudColor(position, viewHolderHelper.getConvertView());
    }
}
