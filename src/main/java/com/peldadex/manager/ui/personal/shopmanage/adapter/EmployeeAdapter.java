/*
 * Swipe-based list adapter for a store's employees. The viewer's role, set by setRole, decides
 * whether each row shows the manager switch or a role label. Each employee's own role decides the
 * checkmark icon. Clicks on the switch or on the row report the position to an
 * OnOperaEmployeeListener. Swiping is disabled on every row, so this adapter never fires
 * onDeleteEmployee.
 */
package com.peldadex.manager.ui.personal.shopmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmployeeAvatarView;
import com.peldadex.manager.widget.swipe.SwipeLayout;
import com.peldadex.manager.widget.swipe.adapter.BaseSwipeAdapter;

import java.util.List;

public class EmployeeAdapter extends BaseSwipeAdapter {

    private OnOperaEmployeeListener mEmployeeListener;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Employee> mDatas;
    /**
     * Role of the viewing user; while it is null, neither the switch layout nor the role label is
     * changed during binding.
     */
    private Employee.Role mRole;

    public EmployeeAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setEmployeeListener(OnOperaEmployeeListener employeeListener) {
        this.mEmployeeListener = employeeListener;
    }

    public void setRole(Employee.Role role) {
        this.mRole = role;
    }

    /**
     * Same semantics as the department adapter: a non-null list is kept by reference, and null
     * clears the stored list in place.
     */
    public void setDatas(List<Employee> datas) {
        if (datas != null) {
            this.mDatas = datas;
        } else if (mDatas != null) {
            mDatas.clear();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_employee;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        return mInflater.inflate(R.layout.view_item_employee_adapter, null);
    }


    @Override
    public void fillValues(final int position, View convertView) {
        final Employee employee = mDatas.get(position);
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));


        LinearLayout switchLayout = (LinearLayout) convertView.findViewById(R.id.layout_set_manager);
        ImageView iv_switch_manager = (ImageView) convertView.findViewById(R.id.iv_switch_manager);
        EmployeeAvatarView iv_avatar = (EmployeeAvatarView) convertView.findViewById(R.id.iv_member_avatar);
        TextView tv_member_name = (TextView) convertView.findViewById(R.id.tv_member_name);
        TextView tv_role_name = (TextView) convertView.findViewById(R.id.tv_role_name);

        View divider = convertView.findViewById(R.id.divider);
        // The first row has no divider above it, and every later row has one.
        divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        swipeLayout.setSwipeEnabled(false);

        // Only admins see the manager switch. Normal users and managers have the switch hidden and
        // see the employee's role name in its place.
        if (mRole != null) {
            switch (mRole) {
                case ADMIN:
                    ViewUtils.showView(switchLayout);
                    break;
                case NORMAL:
                case MANAGER:
                    ViewUtils.hideView(switchLayout);
                    StringUtils.setRoleNameView(employee, tv_role_name);
                    break;
            }
        }
        // A manager shows a selected check and a normal employee shows an unselected one. Admins
        // get an invisible icon, so their role cannot be toggled from this view.
        switch (employee.getEmployeeRole()) {
            case MANAGER:
                ViewUtils.showView(iv_switch_manager);
                iv_switch_manager.setImageResource(R.mipmap.ic_check_select);
                break;
            case NORMAL:
                ViewUtils.showView(iv_switch_manager);
                iv_switch_manager.setImageResource(R.mipmap.ic_check_normal);
                break;
            case ADMIN:
                ViewUtils.invisibleView(iv_switch_manager);
                break;
        }


        // The listener receives only the position and must change the role itself and then rebind
        // the row.
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmployeeListener != null) {
                    mEmployeeListener.toggleRole(position);
                }
            }
        });

        swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmployeeListener != null) {
                    mEmployeeListener.onEmployeeClick(position);
                }
            }
        });

        iv_avatar.setEmployee(employee);

        // The current user's own row is highlighted with color cpx_B1, and every other row uses
        // cpx_D4.
        if (employee.isSelf()) {
            tv_member_name.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
        } else {
            tv_member_name.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
        }
        tv_member_name.setText(employee.getNickname());
    }

    @Override
    public int getCount() {
        // Returns 0 until setDatas provides a list.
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

    /**
     * All callbacks pass the row position within the list last passed to setDatas.
     */
    public interface OnOperaEmployeeListener {

        void onDeleteEmployee(int position);

        void toggleRole(int position);

        void onEmployeeClick(int position);
    }
}
