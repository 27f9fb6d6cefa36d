/*
 * Fills a list row for each IncomeDetail, putting its date into the time label and passing its
 * income model to the IncomeInfoView in the same row. The one-argument constructor uses the
 * default view_item_income_detail layout. setDatas hands the list to the base adapter, which keeps
 * and displays it.
 */
package com.peldadex.manager.ui.home.income.adapter;

import android.content.Context;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.income.IncomeDetail;
import com.peldadex.manager.bean.statistic.income.IncomeFilter;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.home.income.view.IncomeInfoView;

import java.util.List;

public class IncomeDetailItemAdapter extends CpxAdapterViewAdapter<IncomeDetail> {

	public void setDatas(List<IncomeDetail> datas, IncomeFilter filter) {
		super.setDatas(datas);
	}

	public IncomeDetailItemAdapter(Context context) {
		this(context, R.layout.view_item_income_detail);
	}

	public IncomeDetailItemAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, IncomeDetail model) {
		viewHolderHelper.setText(R.id.tv_time, model.getDate());
		// The layout must contain an IncomeInfoView with this id; it draws the income figures from
		// the model it receives.
		IncomeInfoView income_info_view = viewHolderHelper.getView(R.id.income_info_view);
		income_info_view.setData(model.getIncomeModel());
	}
}
