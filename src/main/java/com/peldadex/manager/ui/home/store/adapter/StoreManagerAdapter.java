/*
 * Lists store managers as rows with a nickname and a role-based avatar image. It also registers
 * each row's call button for item-child clicks, so the host can react to taps on that button.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

/**
 * 门店老板列表适配器
 */
public class StoreManagerAdapter extends CpxRecyclerViewAdapter<Employee> {
	public StoreManagerAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_store_manager_adapter);
	}

	public StoreManagerAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
		super.setItemChildListener(viewHolderHelper);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Employee model) {
		viewHolderHelper.setText(R.id.tv_employee_name, model.getNickeName());
		// The avatar is a drawable chosen from the employee's role, not a loaded picture.
		viewHolderHelper.setImageResource(R.id.iv_employee_avatar, StringUtils.getRoleAvatarResId(model.getRole()));

		// Registered on every bind, so each recycled row routes btn_call taps to the adapter's
		// child-click listener.
		viewHolderHelper.setOnItemChildClickListener(R.id.btn_call);
	}
}
