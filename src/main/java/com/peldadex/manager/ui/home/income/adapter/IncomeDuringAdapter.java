/*
 * Binds one IncomeDuring entry per list row by passing it to the StatisticIncomeDuringView in that
 * row. That view updates its own content from the entry. The one-argument constructor uses
 * view_item_income_during_statistic, and the second constructor accepts any layout that contains
 * the layout_income_during view.
 */
package com.peldadex.manager.ui.home.income.adapter;

import android.content.Context;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeDuring;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.home.income.view.StatisticIncomeDuringView;

public class IncomeDuringAdapter extends CpxAdapterViewAdapter<IncomeDuring> {

	public IncomeDuringAdapter(Context context) {
		this(context, R.layout.view_item_income_during_statistic);
	}

	public IncomeDuringAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, IncomeDuring model) {
		StatisticIncomeDuringView sidView = viewHolderHelper.getView(R.id.layout_income_during);
		sidView.updateIncomeDuring(model);
	}
}
