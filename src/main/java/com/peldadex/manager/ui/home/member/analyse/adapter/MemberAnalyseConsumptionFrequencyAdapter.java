/*
 * Binds consumption frequency rows, each showing a name, a formatted amount and a count that also
 * goes through the statistic amount formatter.
 */
package com.peldadex.manager.ui.home.member.analyse.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.member.ShopMemberConsumptionFrequencyListModel;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

public class MemberAnalyseConsumptionFrequencyAdapter extends
		CpxRecyclerViewAdapter<ShopMemberConsumptionFrequencyListModel> {

	public MemberAnalyseConsumptionFrequencyAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_member_analyse_consumption_frequency_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopMemberConsumptionFrequencyListModel data) {
		// The separator line is hidden on the first row so lines appear only between rows; because
		// views are recycled, the else branch must show it again on the other rows.
		if (position == 0) {
			viewHolderHelper.setVisibility(R.id.view_line, View.GONE);
		} else {
			viewHolderHelper.setVisibility(R.id.view_line, View.VISIBLE);
		}
		viewHolderHelper.setText(R.id.tv_name, "" + data.getName());
		viewHolderHelper.setText(R.id.tv_amount, "" + StringUtils.getFormatStatisticAmountString(data.getAmount()));
		viewHolderHelper.setText(R.id.tv_count, "" + StringUtils.getFormatStatisticAmountString(data.getCount()));
	}

}
