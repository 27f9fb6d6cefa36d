/*
 * Lists income filter options by name and marks the selected option with a check image. An option
 * counts as selected when its type equals the type of the filter given to setSelectFilter, and no
 * option is marked while that filter is null. Setting the selection does not redraw rows; the mark
 * changes on the next bind.
 */
package com.peldadex.manager.ui.home.income.adapter;

import android.content.Context;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.income.IncomeFilter;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class IncomeFilterAdapter extends CpxAdapterViewAdapter<IncomeFilter> {

	public IncomeFilter incomeFilter;

	public IncomeFilterAdapter(Context context) {
		this(context, R.layout.view_item_pop_record_shop);
	}

	public IncomeFilterAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, IncomeFilter model) {
		viewHolderHelper.setText(R.id.tv_shop_name, model.getName());

		if (isSelectFilter(model)) {
			viewHolderHelper.setVisibility(R.id.iv_selected, View.VISIBLE);
		} else {
			viewHolderHelper.setVisibility(R.id.iv_selected, View.GONE);
		}
	}

	private boolean isSelectFilter(IncomeFilter filter) {
		// Options are matched by type only, so several options that share a type are all marked at
		// once.
		return incomeFilter != null && filter.getType() == incomeFilter.getType();
	}

	public void setSelectFilter(IncomeFilter incomeFilter) {
		this.incomeFilter = incomeFilter;
	}

}
