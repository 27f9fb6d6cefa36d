/*
 * A grid adapter over Employee on the Cpx AdapterView base, where each cell shows the nickname and
 * an avatar that StringUtils picks from the member's role.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.content.Context;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

public class MembersGridAdapter extends CpxAdapterViewAdapter<Employee> {
	public MembersGridAdapter(Context context) {
		this(context, R.layout.view_item_members_grid_adapter);
	}
	
	/**
	 * A layout passed here must still contain the tv_nickname and iv_avatar views.
	 */
	public MembersGridAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Employee model) {
		viewHolderHelper.setText(R.id.tv_nickname, model.getNickeName());
		viewHolderHelper.setImageResource(R.id.iv_avatar, StringUtils.getRoleAvatarResId(model.getRole()));
	}

}
