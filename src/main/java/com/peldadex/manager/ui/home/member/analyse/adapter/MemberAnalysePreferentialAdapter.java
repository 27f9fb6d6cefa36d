/*
 * Binds each preferential item row with its title, its date, and its total, used and surplus
 * counts, each count followed by a fixed suffix.
 */
package com.peldadex.manager.ui.home.member.analyse.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.member.ShopMemberPreferential;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class MemberAnalysePreferentialAdapter extends CpxRecyclerViewAdapter<ShopMemberPreferential> {

	public MemberAnalysePreferentialAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_member_analyse_preferential_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopMemberPreferential data) {
		viewHolderHelper.setText(R.id.tv_title, "" + data.getTitle());
		viewHolderHelper.setText(R.id.tv_date, "" + data.getDate());
		viewHolderHelper.setText(R.id.tv_total_count, data.getTotalCount() + " \u5f20");
		viewHolderHelper.setText(R.id.tv_used_count, data.getUsedCount() + " \u5f20");
		viewHolderHelper.setText(R.id.tv_surplus_count, data.getSurplusCount() + " \u5f20");
		// The divider is hidden on the first row only and shown on every other row, since a
		// recycled view may still carry the hidden state from an earlier first row.
		if (position == 0) {
			viewHolderHelper.setVisibility(R.id.divider, View.GONE);
		} else {
			viewHolderHelper.setVisibility(R.id.divider, View.VISIBLE);
		}

	}

}
