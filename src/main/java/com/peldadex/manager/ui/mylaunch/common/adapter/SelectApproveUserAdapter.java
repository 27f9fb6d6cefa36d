/*
 * Fills approver rows the same way as the multi-select version, but highlights one chosen
 * employee. The row whose user id equals selectedUserId, ignoring case, gets a highlighted name.
 * CpxRecyclerViewAdapter calls fillData for each row, and fillData sets the name color in every
 * case so a reused row loses an old highlight.
 */
package com.peldadex.manager.ui.mylaunch.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.mylaunch.common.ApproveUserResourceUtil;

public class SelectApproveUserAdapter extends
		CpxRecyclerViewAdapter<Employee> {

	private String selectedUserId = null;

	public SelectApproveUserAdapter(RecyclerView mRecyclerView,
			int mItemLayoutId) {
		super(mRecyclerView, mItemLayoutId);
	}

	public SelectApproveUserAdapter(RecyclerView mRecyclerView) {
		this(mRecyclerView, R.layout.view_item_approve_select_adapter);
	}

	/**
	 * Only stores the id; rows on screen change color only when they are rebound.
	 */
	public void setSelectedUserId(String selectedUserId) {
		this.selectedUserId = selectedUserId;
	}

	@Override
	protected void fillData(CpxViewHolderHelper helper, int position,
			Employee itemData) {

		helper.setText(R.id.tv_approve_name, itemData.getNickname());
		int status = itemData.getRole();
		if (status == Employee.Role.ADMIN.getType()) {
			helper.setText(R.id.tv_approve_type, R.string.admin);
			helper.setTextColorRes(R.id.tv_approve_type, R.color.cpx_Y3);
		} else if (status == Employee.Role.MANAGER.getType()) {
			helper.setText(R.id.tv_approve_type, R.string.manager);
			helper.setTextColorRes(R.id.tv_approve_type, R.color.cpx_B3);
		} else {
			helper.setText(R.id.tv_approve_type, "");
		}

		helper.setImageResource(R.id.iv_approve_headicon,
				ApproveUserResourceUtil
						.getUserHeadPortraitDefaultBackgroudDrawable(itemData));
		helper.setText(R.id.tv_approve_headicon_name,
				ApproveUserResourceUtil
						.getUserHeadPortraitShowNameString(itemData));
        // With no selection every name uses cpx_Z; otherwise a selected id "ab12" highlights a
        // user with id "AB12" in cpx_B1 and leaves the rest in cpx_Z.
        if (selectedUserId != null) {
        	if (itemData.getUserId().equalsIgnoreCase(selectedUserId)) {
        		helper.setTextColorRes(R.id.tv_approve_name, R.color.cpx_B1);
			} else {
				helper.setTextColorRes(R.id.tv_approve_name, R.color.cpx_Z);
			}
		}else {
			helper.setTextColorRes(R.id.tv_approve_name, R.color.cpx_Z);
		}
		// The first row's divider is made invisible but keeps its space.
		if (position == 0) {
			helper.setVisibility(R.id.view_line, View.INVISIBLE);
		} else {
			helper.setVisibility(R.id.view_line, View.VISIBLE);
		}

	}

}
