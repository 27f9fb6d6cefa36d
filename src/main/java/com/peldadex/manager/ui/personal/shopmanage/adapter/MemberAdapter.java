/*
 * Shows shop members in a swipeable list where managers and admins can swipe a row open to reveal
 * a delete button, while normal members cannot. The list, role and listener are held in fields set
 * by setDatas, setRole and setOperMemberListener. A role must be set before rows are filled,
 * because fillValues switches on it. The base class inflates rows through generateView and binds
 * them through fillValues. Taps on the delete button or on the row surface go to the listener by
 * position.
 */
package com.peldadex.manager.ui.personal.shopmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.EmployeeAvatarView;
import com.peldadex.manager.widget.swipe.SwipeLayout;
import com.peldadex.manager.widget.swipe.adapter.BaseSwipeAdapter;

import java.util.List;

public class MemberAdapter extends BaseSwipeAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<Employee> mDatas;
	private OnOperMemberListener mOperMemberListener;
	private Employee.Role mRole;

	public MemberAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setOperMemberListener(OnOperMemberListener operMemberListener) {
		this.mOperMemberListener = operMemberListener;
	}

	public void setRole(Employee.Role role) {
		this.mRole = role;
	}

	/**
	 * Keeps a reference to the given list rather than copying it. A null argument clears the
	 * currently held list if there is one. Either way the view is notified.
	 */
	public void setDatas(List<Employee> datas) {
		if (datas != null) {
			mDatas = datas;
		} else if (mDatas != null) {
			mDatas.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe_employee;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		// Only inflates the row layout, with no parent; all data binding is left to fillValues.
		View view = mInflater.inflate(R.layout.view_item_member_adapter, null);

		return view;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		Employee employee = mDatas.get(position);
		SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
		EmployeeAvatarView iv_avatar = (EmployeeAvatarView) convertView.findViewById(R.id.iv_member_avatar);
		TextView tv_member_name = (TextView) convertView.findViewById(R.id.tv_member_name);
		TextView tv_role_name = (TextView) convertView.findViewById(R.id.tv_role_name);
		Button btn_delete = (Button) convertView.findViewById(R.id.btn_delete_member);
		View divider = convertView.findViewById(R.id.divider);
		// The first row hides its divider so no line appears above the top member.
		divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		// NORMAL locks swiping so the delete button cannot be revealed, and MANAGER and ADMIN
		// enable it. Any other role leaves the layout's current swipe setting unchanged.
		switch (mRole) {
		case NORMAL:
			swipeLayout.setSwipeEnabled(false);
			break;
		case MANAGER:
		case ADMIN:
			swipeLayout.setSwipeEnabled(true);
			break;
		default:
			break;
		}
		// Listeners are recreated on each fill and capture the position, so callbacks report the
		// index into mDatas at the time the row was bound.
		btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOperMemberListener != null) {
					mOperMemberListener.onDeleteMember(position);

				}
			}
		});

		swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOperMemberListener != null) {
					mOperMemberListener.onClickMember(position);
				}
			}
		});

		iv_avatar.setEmployee(employee);
		tv_member_name.setText(employee.getNickname());
		// 设置角色名称
		StringUtils.setRoleNameView(employee, tv_role_name);

	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the position.
		return position;
	}

	public interface OnOperMemberListener {
		public void onDeleteMember(int position);

		public void onClickMember(int position);
	}
}
