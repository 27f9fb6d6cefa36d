/*
 * Binds each daily member-consumption row: the date, the formatted amount, the member cost with
 * its share, and the formatted average with a fixed unit suffix, then a background chosen from the
 * row position.
 */
package com.peldadex.manager.ui.home.member.analyse.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.member.ShopMemberConsumeSituation;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.math.BigDecimal;

public class MemberAnalyseConsumeSitautionEveryDayAdapter extends CpxRecyclerViewAdapter<ShopMemberConsumeSituation> {

	public MemberAnalyseConsumeSitautionEveryDayAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_member_analyse_consume_situation_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopMemberConsumeSituation data) {
		viewHolderHelper.setText(R.id.tv_date, "" + data.getDate());
		viewHolderHelper.setText(R.id.tv_amount, "" + StringUtils.getFormatStatisticAmountString(data.getAmount()));
		BigDecimal consume;
		// The cost is formatted and parsed only to test for zero, and a value that fails to parse
		// counts as zero. A zero cost such as 0.00 shows the raw cost alone, while a cost like
		// 120.50 shows 120.50, a line break, then the percentage in parentheses.
		String consumeString = StringUtils.getFormatStatisticAmountString(data.getMemberCost());
		try {
			consume = new BigDecimal(consumeString);
		} catch (Exception e) {
			consume = BigDecimal.ZERO;
		}
		if (consume.compareTo(BigDecimal.ZERO) == 0) {
			viewHolderHelper.setText(R.id.tv_consume, data.getMemberCost());
		} else {
			viewHolderHelper.setText(R.id.tv_consume, data.getMemberCost() + "\n" + "(" + data.getPercentage() + ")");
		}
		viewHolderHelper.setText(R.id.tv_average, StringUtils.getFormatStatisticAmountString(data.getAverage())
				+ "\u5143/\u684c");
		ViewUtils.setStatisticListItemBackgroudColor(position, viewHolderHelper.getConvertView());
	}

}
