/*
 * Grid counterpart of the chooser adapter, built on CpxAdapterViewAdapter. Each cell shows the
 * employee's nickname and a role-based avatar, using view_item_employee_grid_adapter unless a
 * layout id is passed.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.content.Context;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

public class EmployeeGridAdapter extends CpxAdapterViewAdapter<Employee> {

	public EmployeeGridAdapter(Context context) {
		// The one-argument constructor delegates with the default grid cell layout.
		this(context, R.layout.view_item_employee_grid_adapter);
	}

	public EmployeeGridAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Employee model) {
		viewHolderHelper.setText(R.id.tv_nickname, model.getNickeName());

		viewHolderHelper.setImageResource(R.id.iv_avatar,StringUtils.getRoleAvatarResId(model.getRole()));
	}
}
