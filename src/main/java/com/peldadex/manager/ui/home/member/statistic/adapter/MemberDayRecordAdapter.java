/*
 * Binds one daily member record per list row: the date is shown as given and the recharge, gift,
 * consume and balance values are formatted through getFormatStatisticAmountString. The
 * one-argument constructor uses the default row layout. Any layout passed to the two-argument
 * constructor must contain the same five view ids.
 */
package com.peldadex.manager.ui.home.member.statistic.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.member.MemberDayRecord;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

public class MemberDayRecordAdapter extends CpxRecyclerViewAdapter<MemberDayRecord> {
	public MemberDayRecordAdapter(RecyclerView rv) {
		this(rv, R.layout.view_item_member_day_record);
	}

	public MemberDayRecordAdapter(RecyclerView rv, int itemLayoutId) {
		super(rv, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, MemberDayRecord data) {
		viewHolderHelper.setText(R.id.tv_date,data.getDate());
		viewHolderHelper.setText(R.id.tv_recharge_amount, StringUtils.getFormatStatisticAmountString(data.getRechargeAmount()));
		viewHolderHelper.setText(R.id.tv_gift_amount,StringUtils.getFormatStatisticAmountString(data.getPresentAmount()));
		viewHolderHelper.setText(R.id.tv_consume_amount,StringUtils.getFormatStatisticAmountString(data.getConsumeAmount()));
		viewHolderHelper.setText(R.id.tv_last_amount,StringUtils.getFormatStatisticAmountString(data.getBalanceAmount()));
	}
}
