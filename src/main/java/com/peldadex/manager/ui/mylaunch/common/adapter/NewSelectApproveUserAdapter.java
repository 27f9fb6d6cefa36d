/*
 * Binds employees into approver rows on top of CpxRecyclerViewAdapter, which calls fillData for
 * each row with a view helper. Each row shows the nickname, a role label, a head portrait image
 * and text from ApproveUserResourceUtil, and a divider.
 */
package com.peldadex.manager.ui.mylaunch.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.mylaunch.common.ApproveUserResourceUtil;

import java.util.List;

public class NewSelectApproveUserAdapter extends CpxRecyclerViewAdapter<Employee> {

	private List<String> selectedUserIds = null;

	public NewSelectApproveUserAdapter(RecyclerView mRecyclerView, int mItemLayoutId) {
		super(mRecyclerView, mItemLayoutId);
	}

	public NewSelectApproveUserAdapter(RecyclerView mRecyclerView) {
		// Uses the default approver row layout when none is given.
		this(mRecyclerView, R.layout.view_item_new_approve_select_adapter);
	}

	public void setSelectedUserIds(List<String> selectedUserIds) {
		this.selectedUserIds = selectedUserIds;
	}

	@Override
	protected void fillData(CpxViewHolderHelper helper, int position, Employee itemData) {

		helper.setText(R.id.tv_approve_name, itemData.getNickname());
		int status = itemData.getRole();
		// Admin and manager each get a label and its color; any other role clears the label text.
		if (status == Employee.Role.ADMIN.getType()) {
			helper.setText(R.id.tv_approve_type, R.string.admin);
			helper.setTextColorRes(R.id.tv_approve_type, R.color.cpx_Y3);
		} else if (status == Employee.Role.MANAGER.getType()) {
			helper.setText(R.id.tv_approve_type, R.string.manager);
			helper.setTextColorRes(R.id.tv_approve_type, R.color.cpx_B3);
		} else {
			helper.setText(R.id.tv_approve_type, "");
		}
		
		helper.setImageResource(R.id.iv_approve_headicon, ApproveUserResourceUtil.getUserHeadPortraitDefaultBackgroudDrawable(itemData));
		helper.setText(R.id.tv_approve_headicon_name, ApproveUserResourceUtil.getUserHeadPortraitShowNameString(itemData));
		
		// The first row hides its divider with INVISIBLE, which keeps the space it takes, so row
		// heights stay equal.
		if (position == 0) {
			helper.setVisibility(R.id.view_line, View.INVISIBLE);
		} else {
			helper.setVisibility(R.id.view_line, View.VISIBLE);
		}

	}

}
