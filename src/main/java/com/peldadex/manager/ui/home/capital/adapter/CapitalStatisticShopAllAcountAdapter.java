/*
 * Binds each account's totals for the period (name, income, expense, balance) to one row. Both
 * branches write every view, so recycled rows never show stale text. Missing name, income and
 * expense show blank, while a missing balance shows "--".
 */
package com.peldadex.manager.ui.home.capital.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.capital.CapitalAccountDuringStatisticInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

/**
 * 内容摘要 ：分店所有账户统计
 */
public class CapitalStatisticShopAllAcountAdapter extends CpxRecyclerViewAdapter<CapitalAccountDuringStatisticInfo> {
	public CapitalStatisticShopAllAcountAdapter(RecyclerView mRecyclerView) {
		super(mRecyclerView,R.layout.view_item_capital_statistic_detail_all_account_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position,
							CapitalAccountDuringStatisticInfo model) {
		String name = model.getName();
		if(!TextUtils.isEmpty(name)){
			viewHolderHelper.setText(R.id.tv_account_name, name);
		}else{
			viewHolderHelper.setText(R.id.tv_account_name, "");
		}

		String income = model.getIncomeTotal();
		if(!TextUtils.isEmpty(income)){
			viewHolderHelper.setText(R.id.tv_income, income);
		}else{
			viewHolderHelper.setText(R.id.tv_income, "");
		}

		String expend = model.getExpendTotal();
		if(!TextUtils.isEmpty(expend)){
			viewHolderHelper.setText(R.id.tv_expend, expend);
		}else{
			viewHolderHelper.setText(R.id.tv_expend, "");
		}

		String balance = model.getBalanceTotal();
		if(!TextUtils.isEmpty(balance)){
			viewHolderHelper.setText(R.id.tv_balance, balance);
		}else{
			// Balance alone falls back to "--"; the income and expense columns above stay blank
			// when missing.
			viewHolderHelper.setText(R.id.tv_balance, "--");
		}
	}
}
