/*
 * Swipeable list adapter for a store's departments. generateView inflates a row and fillValues
 * binds one Department to it, sets whether the row may be swiped to reveal its delete and modify
 * buttons, and wires clicks. Clicks report the row position to an OnOperaDepartmentListener, which
 * must resolve it against the list given to setDatas. Swiping depends on the viewer's role set
 * through setRole, so setRole should be called before the rows are bound.
 */
package com.peldadex.manager.ui.personal.shopmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.swipe.SwipeLayout;
import com.peldadex.manager.widget.swipe.adapter.BaseSwipeAdapter;

import java.util.List;

public class DepartmentAdapter extends BaseSwipeAdapter {


    private OnOperaDepartmentListener operaDepartmentListener;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Department> mDatas;
    /**
     * Role of the viewing user; while it is null, fillValues leaves the swipe state of each row
     * unchanged.
     */
    private Employee.Role mRole;

    public DepartmentAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setRole(Employee.Role mRole) {
        this.mRole = mRole;
    }

    /**
     * A non-null list is kept by reference and is not copied, so the caller's later changes appear
     * on the next notify. A null argument clears the previously stored list in place, which also
     * empties the caller's copy of it.
     */
    public void setDatas(List<Department> datas) {
        if (datas != null) {
            this.mDatas = datas;
        } else if (mDatas != null) {
            mDatas.clear();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_department;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.view_item_department_adapter,
                null);
        return view;
    }


    @Override
    public void fillValues(final int position, View convertView) {
        final Department data = mDatas.get(position);
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));

        TextView tv_department_name = (TextView) convertView
                .findViewById(R.id.tv_department_name);
        TextView tv_member_count = (TextView) convertView
                .findViewById(R.id.tv_member_count);
        TextView tv_tip_red = (TextView) convertView
                .findViewById(R.id.tv_tip_red);
        ImageView iv_avatar = (ImageView) convertView
                .findViewById(R.id.iv_department_avatar);
        Button btn_delete = (Button) convertView.findViewById(R.id.btn_delete_department);
        Button btn_modify = (Button) convertView.findViewById(R.id.btn_modify_department);


        // Managers and admins may swipe only departments that were not created by the system;
        // normal users may never swipe a row.
        if (mRole != null) {
            switch (mRole) {
                case MANAGER:
                case ADMIN:
                    swipeLayout.setSwipeEnabled(!data.isSystemCreate());
                    break;
                case NORMAL:
                    swipeLayout.setSwipeEnabled(false);
                    break;
            }
        }

        final int count = data.getCount();
        // The red tip appears only for a system-created department that has no members, for
        // example one with a count of 0.
        if (data.isSystemCreate() && count == 0) {
            ViewUtils.showView(tv_tip_red);
        } else {
            ViewUtils.hideView(tv_tip_red);
        }

        // Departments the viewer belongs to get color cpx_B1, and all others get cpx_D4.
        if (data.isMember) {
            tv_department_name.setTextColor(ResourceUtils
                    .getColor(R.color.cpx_B1));
        } else {
            tv_department_name.setTextColor(ResourceUtils
                    .getColor(R.color.cpx_D4));
        }
        tv_department_name.setText(data.getName());
        tv_member_count.setText(StringUtils.formatString(R.string.employee_count, count));
        iv_avatar.setImageResource(StringUtils.getDepartmentAvatarResId(data));


        // Each listener captures the position from this binding. The row is closed after an action
        // only when a listener is set, so with no listener the buttons do nothing and the row
        // stays open.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operaDepartmentListener != null) {
                    operaDepartmentListener.onDeleteDepartment(position);
                    swipeLayout.close();
                }
            }
        });

        btn_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operaDepartmentListener != null) {
                    operaDepartmentListener.onModifyDepartment(position);
                    swipeLayout.close();
                }
            }
        });

        // A tap on the visible surface of the row, rather than on the revealed buttons, counts as
        // selecting the department.
        swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operaDepartmentListener != null) {
                    operaDepartmentListener.onClickDepartment(position);
                }
            }
        });
    }

    public void setOperaDepartmentListener(OnOperaDepartmentListener operaDepartmentListener) {
        this.operaDepartmentListener = operaDepartmentListener;
    }

    @Override
    public int getCount() {
        // Returns 0 before any data is set, so the list shows no rows until setDatas supplies one.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Each callback receives the row position, which indexes the list last passed to setDatas.
     */
    public interface OnOperaDepartmentListener {

        void onDeleteDepartment(int position);

        void onModifyDepartment(int position);

        void onClickDepartment(int position);
    }
}
