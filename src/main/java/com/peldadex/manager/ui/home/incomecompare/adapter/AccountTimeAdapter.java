/*
 * Binds AccountTime entries into list rows. Each row shows the end time or the start time
 * depending on the mode passed to init. The row whose id equals the selected id gets a visible
 * check image; other rows use INVISIBLE, so the image keeps its layout space.
 */
package com.peldadex.manager.ui.home.incomecompare.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

public class AccountTimeAdapter extends CpxRecyclerViewAdapter<AccountTime> {

	/**
	 * Compared against each row's id when the row is bound, so rows already on screen pick up a
	 * new value only when they are bound again.
	 */
	private String selectId;
	private int type;

	public void init(String selectId, int type) {
		this.type = type;
		this.selectId = selectId;
	}

	public void setSelectId(String id) {
		this.selectId = id;
	}

	public AccountTimeAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_account_time);
	}

	public AccountTimeAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, AccountTime data) {
		// Mode 2 shows the end time. Any other value, including the default 0 before init runs,
		// shows the start time.
		if(type == 2){
			viewHolderHelper.setText(R.id.tv_account_time, data.getEndTime());
		}else{
			viewHolderHelper.setText(R.id.tv_account_time, data.getStartTime());
		}
		if(StringUtils.isSameString(data.getId(), selectId)){
			viewHolderHelper.setVisibility(R.id.iv_selected, View.VISIBLE);
		}else{
			viewHolderHelper.setVisibility(R.id.iv_selected, View.INVISIBLE);
		}
	}

}
