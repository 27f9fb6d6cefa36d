/*
 * Renders a list of departments as name rows and marks the one whose id matches the stored
 * selection with a highlight color and a visible check icon. Callers set the selection with
 * setSelectedDepartment and must then refresh the list themselves, because the setter does not
 * redraw any rows.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

/**
 * 选择部门Adapter
 */
public class SelectDepartmentAdapter extends CpxRecyclerViewAdapter<Department> {
	/**
	 * Compared case-insensitively against each row's id, and must stay non-null because fillData
	 * calls equalsIgnoreCase on it.
	 */
	private String selectedDepartmentId = "";

	public SelectDepartmentAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_select_store_common_adapter);
	}

	public SelectDepartmentAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	public void setSelectedDepartment(String departmentId) {
		this.selectedDepartmentId = departmentId;
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Department model) {
		viewHolderHelper.setText(R.id.tv_store_name, model.getName());
		// Both branches set the color and the icon, since a recycled row would otherwise keep the
		// look of the item it showed before.
		if (selectedDepartmentId.equalsIgnoreCase(model.getId())) {
			viewHolderHelper.setTextColorRes(R.id.tv_store_name, R.color.cpx_B1);
			viewHolderHelper.setVisibility(R.id.iv_selected, View.VISIBLE);
		} else {
			viewHolderHelper.setTextColorRes(R.id.tv_store_name, R.color.cpx_D4);
			viewHolderHelper.setVisibility(R.id.iv_selected, View.INVISIBLE);
		}
	}
}
