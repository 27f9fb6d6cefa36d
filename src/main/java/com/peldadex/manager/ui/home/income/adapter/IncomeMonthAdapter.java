/*
 * Fills each row of a monthly income RecyclerView list with its date and its amount. The amount is
 * first formatted by getFormatStatisticAmountString. The formatted text is then put into the
 * amount_with_unit string resource.
 */
package com.peldadex.manager.ui.home.income.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.home.income.IncomeMonth;
import com.peldadex.manager.utils.StringUtils;

/**
 * 月统计列表适配器
 */
public class IncomeMonthAdapter extends CpxRecyclerViewAdapter<IncomeMonth> {

	public IncomeMonthAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_income_month);
	}

	public IncomeMonthAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, IncomeMonth data) {
		viewHolderHelper.setText(R.id.tv_date, data.getDate());
		viewHolderHelper.setText(R.id.tv_amount,
				StringUtils.formatString(R.string.amount_with_unit, StringUtils.getFormatStatisticAmountString(data.getAmount())));
	}
}
