/*
 * Lists reference-week options by name. The option whose week count equals selected is drawn in
 * cpx_B1 and every other option in cpx_D2.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.adapter;

import android.content.Context;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ReferWeek;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ResourceUtils;

public class ReferWeekAdapter extends CpxAdapterViewAdapter<ReferWeek> {

	public ReferWeekAdapter(Context context) {
		// The one-argument constructor reuses a popup item layout; only its tv_type_name view is
		// filled.
		this(context, R.layout.view_item_select_reimburse_type_list_popupwindow_adapter);
	}

	public ReferWeekAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	/**
	 * Holds a week count, not a list position, because it is compared with getWeekCount. It starts
	 * at 5, so an option with a week count of 5 is highlighted until setSelected is called.
	 */
	public int selected = 5;

	/**
	 * Only stores the value; rows recolor the next time they are bound.
	 */
	public void setSelected(int i) {
		selected = i;
	}

	public int getSelected() {
		return selected;
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ReferWeek data) {
		viewHolderHelper.setText(R.id.tv_type_name, data.getName());
		if (data.getWeekCount() == selected) {
			viewHolderHelper.setTextColor(R.id.tv_type_name, ResourceUtils.getColor(R.color.cpx_B1));
		} else {
			viewHolderHelper.setTextColor(R.id.tv_type_name, ResourceUtils.getColor(R.color.cpx_D2));
		}
	}
}
