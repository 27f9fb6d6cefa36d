/*
 * Draws each growth row as a date, a count with a fixed suffix, and a progress bar whose maximum
 * comes from setMaxCount.
 */
package com.peldadex.manager.ui.home.member.analyse.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.member.ShopMemberGrow;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class MemberAnalyseGrowAdapter extends CpxRecyclerViewAdapter<ShopMemberGrow> {
	/**
	 * Scale for every bar; it stays 0 until setMaxCount is called, so it must be set before rows
	 * are bound.
	 */
	private int maxCount;

	public MemberAnalyseGrowAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_member_analyse_grow_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopMemberGrow data) {
		viewHolderHelper.setText(R.id.tv_date, data.getDate());
		viewHolderHelper.setText(R.id.tv_grow_count, data.getCount()
				+ "\u4eba");
		ProgressBar pb_count = (ProgressBar) viewHolderHelper.getView(R.id.pb_count);
		pb_count.setMax(maxCount);
		pb_count.setProgress(data.getCount());
	}

	public void setMaxCount(int maxCount){
		// Adds headroom so the largest bar stops short of full: below 10 it adds 2, so 7 becomes
		// 9; otherwise it scales by 1.1 and truncates, so 25 becomes 27.
		if(maxCount < 10){
			this.maxCount = maxCount + 2;
		}else{
			this.maxCount = (int)(1.1*maxCount);
		}
		
	}

}
