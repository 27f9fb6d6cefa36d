/*
 * Shows each invitation as one line naming the invited employee and the shop. It also registers
 * the reject and accept buttons as child click targets on the CpxRecyclerViewAdapter base. The row
 * layout defaults to view_item_invitee_adapter unless another id is passed to the constructor.
 */
package com.peldadex.manager.ui.personal.shopmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.InviteInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

public class InviteeAdapter extends CpxRecyclerViewAdapter<InviteInfo> {

	public InviteeAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_invitee_adapter);
	}

	public InviteeAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
		super.setItemChildListener(viewHolderHelper);
		// Only these two child ids are added here, on top of whatever the superclass registers.
		viewHolderHelper.setOnItemChildClickListener(R.id.tv_reject);
		viewHolderHelper.setOnItemChildClickListener(R.id.tv_accept);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper,int position, InviteInfo data) {
		// Fills invite_check_title with the real name first and the shop name second; both
		// getEmployeeModel() and getShopModel() are dereferenced, so neither may be null.
		TextView tv_invitee_info = viewHolderHelper.getView(R.id.tv_invitee_info);
		tv_invitee_info
				.setText(StringUtils.formatString(R.string.invite_check_title,
						data.getEmployeeModel().getRealName(),
						data.getShopModel().getName()));
	}

}
