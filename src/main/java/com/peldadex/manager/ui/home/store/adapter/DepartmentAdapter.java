/*
 * Binds Department items to RecyclerView rows through CpxRecyclerViewAdapter, using
 * view_item_department_adapter unless a layout id is passed. fillData sets each row's name, member
 * count, avatar and red tip.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

public class DepartmentAdapter extends CpxRecyclerViewAdapter<Department> {

	public DepartmentAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_department_adapter);
	}

	public DepartmentAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
		super.setItemChildListener(viewHolderHelper);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Department data) {
		TextView tvName = viewHolderHelper.getView(R.id.tv_department_name);
		TextView tvCount = viewHolderHelper.getView(R.id.tv_member_count);
		ImageView ivAvatar = viewHolderHelper.getView(R.id.iv_department_avatar);
		TextView tvTip = viewHolderHelper.getView(R.id.tv_tip_red);

		final int count = data.getMemberCount();
		// The red tip appears only for a system-created department with no members. For example,
		// isSystemCreate true with count 0 shows it, while count 3 hides it. The else branch
		// matters because recycled rows may still show the tip.
		if (data.isSystemCreate() && count == 0) {
			ViewUtils.showView(tvTip);
		} else {
			ViewUtils.hideView(tvTip);

		}

		tvName.setText(data.getName());
		// The member count is substituted into the employee_count format string, for example 3
		// gives that string with 3 filled in.
		tvCount.setText(StringUtils.formatString(R.string.employee_count, count));

		// StringUtils chooses the avatar resource from the whole Department object.
		ivAvatar.setImageResource(StringUtils.getDepartmentAvatarResId(data));
	}

}
