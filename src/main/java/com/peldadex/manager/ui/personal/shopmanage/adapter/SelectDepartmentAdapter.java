/*
 * Lists departments for picking one: the department whose id matches the stored id gets color
 * cpx_B1 and a visible tick, while the others get cpx_Z with the tick invisible. A ViewUtils
 * helper sets each row's background from its position. setSelectedDepartment only stores the id,
 * so the list has to be refreshed before the new selection shows.
 */
package com.peldadex.manager.ui.personal.shopmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class SelectDepartmentAdapter extends CpxRecyclerViewAdapter<Department> {

	/**
	 * Must stay non-null, because fillData calls equalsIgnoreCase on it for every row.
	 */
	private String selectedDepartmentId = "";

	public SelectDepartmentAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_select_store_common_adapter);
	}

	public SelectDepartmentAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);

	}

	public void setSelectedDepartment(String selectedDepartmentId) {
		this.selectedDepartmentId = selectedDepartmentId;
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper,
			int position, Department data) {
		viewHolderHelper.setText(R.id.tv_store_name, data.getName());

		// The match ignores case, so "ab12" matches "AB12".
		if (selectedDepartmentId.equalsIgnoreCase(data.getId())) {
			viewHolderHelper.setTextColorRes(R.id.tv_store_name, R.color.cpx_B1);
			viewHolderHelper.setVisibility(R.id.iv_selected, View.VISIBLE);
		} else {
			viewHolderHelper.setTextColorRes(R.id.tv_store_name, R.color.cpx_Z);
			// INVISIBLE rather than GONE keeps the tick's space, so names stay aligned whether
			// selected or not.
			viewHolderHelper.setVisibility(R.id.iv_selected, View.INVISIBLE);
		}
		ViewUtils.setLaunchSelectDepartmentListItemBackgroudColor(position,
				viewHolderHelper.getConvertView());
	}

}
