/*
 * Feeds a list of employees into a swipe-layout list through BaseSwipeAdapter. Rows are inflated
 * in generateView and bound in fillValues. The viewer role set with setRole decides whether the
 * manager toggle area shows. Each employee's own role picks the toggle image and tip. Row taps are
 * passed to OnOperEmployeeListener by position: the toggle area calls toggleRole and the swipe
 * surface calls onEmployeeClick. setRole and setEmployeeListener do not refresh the list, so they
 * only take effect on the next bind, such as the one triggered by setDatas.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.views.swipe.SwipeLayout;
import com.peldadex.manager.views.swipe.adapter.BaseSwipeAdapter;

import java.util.List;

public class EmployeeAdapter extends BaseSwipeAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Employee> mDatas;
	private Employee.Role mRole;
	private OnOperEmployeeListener mEmployeeListener;

	public EmployeeAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setEmployeeListener(OnOperEmployeeListener employeeListener) {
		this.mEmployeeListener = employeeListener;
	}

	public void setRole(Employee.Role role) {
		this.mRole = role;
	}

	/**
	 * The adapter keeps the caller's list by reference. A null argument therefore empties that
	 * same list object instead of replacing it.
	 */
	public void setDatas(List<Employee> datas) {
		if (datas != null) {
			mDatas = datas;
		} else {
			if (mDatas != null)
				mDatas.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe_employee;
	}

	@Override
	public int getCount() {
		// Before the first setDatas call the list is null, and the adapter reports zero rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {

		View view = mInflater.inflate(R.layout.view_item_employee_adapter, null);
		return view;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		Employee employee = mDatas.get(position);
		SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
		LinearLayout switchLayout = (LinearLayout) convertView.findViewById(R.id.layout_set_manager);
		ImageView iv_avatar = (ImageView) convertView.findViewById(R.id.iv_employee_avatar);
		TextView tv_employee_name = (TextView) convertView.findViewById(R.id.tv_employee_name);
		ImageView iv_switch_manager = (ImageView) convertView.findViewById(R.id.iv_switch_manager);
		TextView tv_switch_tip = (TextView) convertView.findViewById(R.id.tv_switch_tip);
		Button button = (Button) convertView.findViewById(R.id.btn_delete_employee);

		// Swiping is turned off on every row, so only taps reach the listener.
		swipeLayout.setSwipeEnabled(false);

		// With no viewer role set, the toggle area keeps whatever visibility the reused row view
		// already had.
		if (mRole != null) {
			switch (mRole) {
				case ADMIN:
					ViewUtils.showView(switchLayout);
					break;
				case MANAGER:
					ViewUtils.hideView(switchLayout);
					break;
				case NORMAL:
					ViewUtils.hideView(switchLayout);
					break;

				default:
					break;
			}
		}

		// ADMIN rows use invisible rather than hidden, so the toggle slot keeps its space. MANAGER
		// shows switch_on with no tip, and NORMAL shows switch_off plus the tip.
		switch (employee.getRole()) {
			case ADMIN:
				ViewUtils.invisibleView(iv_switch_manager);
				ViewUtils.invisibleView(tv_switch_tip);
				break;
			case MANAGER:
				iv_switch_manager.setImageResource(R.mipmap.switch_on);
				ViewUtils.showView(iv_switch_manager);
				ViewUtils.invisibleView(tv_switch_tip);
				break;
			case NORMAL:
				iv_switch_manager.setImageResource(R.mipmap.switch_off);
				ViewUtils.showView(iv_switch_manager);
				ViewUtils.showView(tv_switch_tip);
				break;

			default:
				break;
		}

		// Listeners are attached again on every bind, with the final position captured, so a
		// recycled view reports its current row.
		switchLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mEmployeeListener != null)
					mEmployeeListener.toggleRole(position);
			}
		});

		swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mEmployeeListener != null)
					mEmployeeListener.onEmployeeClick(position);
			}
		});

		iv_avatar.setImageResource(StringUtils.getRoleAvatarResId(employee.getRole()));

		// The signed-in user's own row uses color cpx_B1 and every other row uses cpx_D4.
		if (employee.isSelf()) {
			tv_employee_name.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
		} else {
			tv_employee_name.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
		}
		tv_employee_name.setText(employee.getNickeName());

	}

	/**
	 * Each callback receives a row index into the list given to setDatas.
	 */
	public interface OnOperEmployeeListener {
		public void onEmployeeClick(int position);

		public void onDeleteEmployee(int position);

		public void toggleRole(int position);
	}

}
