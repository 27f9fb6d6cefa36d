/*
 * Binds Employee items to RecyclerView rows through CpxRecyclerViewAdapter, using
 * view_item_employee_chose_adapter unless a layout id is passed. Each row gets the employee's
 * nickname and an avatar chosen from the role.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

public class EmployeeChoseAdapter extends CpxRecyclerViewAdapter<Employee> {

	public EmployeeChoseAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_employee_chose_adapter);
	}

	public EmployeeChoseAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
		super.setItemChildListener(viewHolderHelper);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Employee data) {
		viewHolderHelper.setText(R.id.tv_employee_name, data.getNickeName());
		// The avatar depends only on the role, so all employees with the same role show the same
		// image.
		viewHolderHelper.setImageResource(R.id.iv_employee_avatar, StringUtils.getRoleAvatarResId(data.getRole()));
	}

}
