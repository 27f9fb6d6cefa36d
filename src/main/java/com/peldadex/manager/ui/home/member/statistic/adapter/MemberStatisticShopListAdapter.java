/*
 * Binds one shop's member statistics per list row, and isAuth decides whether the row shows real
 * figures or a no-permission message.
 */
package com.peldadex.manager.ui.home.member.statistic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.member.ShopMemberStatisticGather;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

public class MemberStatisticShopListAdapter extends CpxRecyclerViewAdapter<ShopMemberStatisticGather> {
	public MemberStatisticShopListAdapter(RecyclerView rv) {
		super(rv, R.layout.view_item_member_statistic_shop_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopMemberStatisticGather data) {
		viewHolderHelper.setText(R.id.tv_shop_name, data.getName());
		// An authorised row hides the message and fills all six fields: the two counts as received
		// and the four amounts formatted.
		if(data.isAuth()){
			viewHolderHelper.setVisibility(R.id.tv_no_permission,View.GONE);
			// Clearing the text as well as hiding it stops a reused row from keeping the message
			// of a shop it showed before.
			viewHolderHelper.setText(R.id.tv_no_permission,"");
			viewHolderHelper.setText(R.id.tv_member_statistic_new_member_count,data.getAddMemberCount());
			viewHolderHelper.setText(R.id.tv_member_statistic_new_member_recharge_amount,
					StringUtils.getFormatStatisticAmountString(data.getRechargeAmount()));
			viewHolderHelper.setText(R.id.tv_member_statistic_new_member_balance,StringUtils.getFormatStatisticAmountString(data.getBalance()));
			viewHolderHelper.setText(R.id.tv_member_statistic_member_count,data.getMemberTotalCount());
			viewHolderHelper.setText(R.id.tv_member_statistic_member_recharge_amount,
					StringUtils.getFormatStatisticAmountString(data.getRechargeTotalAmount()));
			viewHolderHelper.setText(R.id.tv_member_statistic_member_balance,
					StringUtils.getFormatStatisticAmountString(data.getTotalBalance()));
		}else{
			// An unauthorised row shows the message and puts "--" in all six fields, so a reused
			// row never shows another shop's numbers.
			viewHolderHelper.setVisibility(R.id.tv_no_permission,View.VISIBLE);
			// A missing message is shown as empty text.
			viewHolderHelper.setText(R.id.tv_no_permission,data.getAuthMessage() == null ? "" : data.getAuthMessage());
			viewHolderHelper.setText(R.id.tv_member_statistic_new_member_count,"--");
			viewHolderHelper.setText(R.id.tv_member_statistic_new_member_recharge_amount,"--");
			viewHolderHelper.setText(R.id.tv_member_statistic_new_member_balance,"--");
			viewHolderHelper.setText(R.id.tv_member_statistic_member_count,"--");
			viewHolderHelper.setText(R.id.tv_member_statistic_member_recharge_amount,"--");
			viewHolderHelper.setText(R.id.tv_member_statistic_member_balance,"--");
		}
	}
}
