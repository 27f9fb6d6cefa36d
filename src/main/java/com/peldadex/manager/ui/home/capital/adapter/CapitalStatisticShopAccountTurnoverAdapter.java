/*
 * Binds each account turnover record to one row of its item layout. Every field is written on each
 * bind, so recycled rows never keep another record's values. Name and date fall back to blank,
 * balance and amount fall back to "--", and remarks hide their view when empty. The amount's
 * colour comes from the record's direction.
 */
package com.peldadex.manager.ui.home.capital.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.capital.CapitalOperateInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

/**
 * 内容摘要 ：账户流水记录
 */
public class CapitalStatisticShopAccountTurnoverAdapter extends CpxRecyclerViewAdapter<CapitalOperateInfo> {
	public CapitalStatisticShopAccountTurnoverAdapter(RecyclerView mRecyclerView) {
		super(mRecyclerView,R.layout.view_item_capital_statistic_detail_account_turnover_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position,
							CapitalOperateInfo model) {
		String name = model.getName();
		if(!TextUtils.isEmpty(name)){
			viewHolderHelper.setText(R.id.tv_account_name, name);
		}else{
			viewHolderHelper.setText(R.id.tv_account_name, "");
		}

		String date = model.getDate();
		if(!TextUtils.isEmpty(date)){
			viewHolderHelper.setText(R.id.tv_date, date);
		}else{
			viewHolderHelper.setText(R.id.tv_date, "");
		}

		String balance = model.getBalance();
		if(!TextUtils.isEmpty(balance)){
			viewHolderHelper.setText(R.id.tv_balance, balance);
		}else{
			viewHolderHelper.setText(R.id.tv_balance, "--");
		}

		String amount = model.getAmount();
		if(!TextUtils.isEmpty(amount)){
			viewHolderHelper.setText(R.id.tv_opearte_amount, amount);
		}else{
			viewHolderHelper.setText(R.id.tv_opearte_amount, "--");
		}
		// The colour is set on every bind, so a recycled row does not keep the previous record's
		// colour. For example, direction 0 gives cpx_B1, while 1 or -1 gives cpx_black.
		viewHolderHelper.setTextColorRes(R.id.tv_opearte_amount, getOpearteAmountColor(model));

		String remarks = model.getRemarks();
		if(!TextUtils.isEmpty(remarks)){
			viewHolderHelper.setText(R.id.tv_remarks, remarks);
			viewHolderHelper.setVisibility(R.id.tv_remarks, View.VISIBLE);
		}else{
			// GONE collapses the remarks line. Its old text is not cleared, only hidden, and it is
			// replaced when a record with remarks is bound.
			viewHolderHelper.setVisibility(R.id.tv_remarks, View.GONE);
		}
     }

	/**
	 * 方向为0时使用cpx_B1，否则使用cpx_black
	 */
	private int getOpearteAmountColor(CapitalOperateInfo operateInfo) {
		return operateInfo.getDirection() == 0 ? R.color.cpx_B1 : R.color.cpx_black;
	}
}
