/*
 * Binds each Invitor into a RecyclerView row through the Cpx base adapter: fillData writes the
 * name, the store, an invite-code label and the update time, then uses the invitor's status to
 * choose which of two views to show. Only the resend view is registered for child clicks, so taps
 * on it reach the row's owner through the base adapter's child-click listener.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Invitor;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;

public class InvitorAdapter extends CpxRecyclerViewAdapter<Invitor> {
	public InvitorAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_invitor_adapter);
	}

	public InvitorAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper)
	{
		super.setItemChildListener(viewHolderHelper);

		viewHolderHelper.setOnItemChildClickListener(R.id.tv_resend);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Invitor model) {
		viewHolderHelper.setText(R.id.tv_invite_name, model.getName());
		viewHolderHelper.setText(R.id.tv_store_name, model.getStoreName());

		// The label resource is a format string, and the invite code fills its placeholder.
		String code = String.format(ResourceUtils.getString(R.string.invite_code_lable), model.getInviteCode());

		viewHolderHelper.setText(R.id.tv_invite_code, code);
		viewHolderHelper.setText(R.id.tv_time, DateUtils.formatDate(model.getUpdateAt(), DateUtils.launchApproveListTime));

		// A status other than 0, 1 or 2 matches no case, so neither view's visibility is changed
		// for it.
		switch (model.getStatus())
		{
			case 0:
				//表示未加入
				viewHolderHelper.setVisibility(R.id.tv_resend, View.INVISIBLE);
				viewHolderHelper.setVisibility(R.id.tv_joined, View.VISIBLE);
				viewHolderHelper.setText(R.id.tv_joined, R.string.invitor_wait_join);
				break;
			case 1:
				//已加入
				viewHolderHelper.setVisibility(R.id.tv_resend, View.INVISIBLE);
				viewHolderHelper.setVisibility(R.id.tv_joined, View.VISIBLE);
				viewHolderHelper.setText(R.id.tv_joined, R.string.invitor_joined);
				break;
			// Status 2 swaps the two views and shows resend in place of the status text; INVISIBLE
			// keeps the hidden view's space in the row.
			case 2:
				viewHolderHelper.setVisibility(R.id.tv_resend, View.VISIBLE);
				viewHolderHelper.setVisibility(R.id.tv_joined, View.INVISIBLE);
				break;
		}
	}
}
