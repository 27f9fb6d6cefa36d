/*
 * RecyclerView adapter for picking employees. Each row shows an avatar, a nickname and a role
 * label, with a divider above every row except the first. Row creation and binding come from
 * CpxRecyclerViewAdapter, which calls fillData for each position. Any custom row layout passed to
 * the second constructor must contain the same view ids.
 */
package com.peldadex.manager.ui.personal.shopmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.EmployeeAvatarView;

/**
 * @descrption 员工选择适配器
 */
public class EmployeeChoseAdapter extends CpxRecyclerViewAdapter<Employee> {

    /**
     * Uses the default chooser row layout by delegating to the two-argument constructor.
     */
    public EmployeeChoseAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.view_item_employee_chose_adapter);
    }

    public EmployeeChoseAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
        super.setItemChildListener(viewHolderHelper);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Employee data) {
        EmployeeAvatarView iv_avatar = viewHolderHelper.getView(R.id.iv_member_avatar);
        TextView tv_role_name = viewHolderHelper.getView(R.id.tv_role_name);

        // Position 0 has no divider, and every later row shows one.
        viewHolderHelper.setVisibility(R.id.divider, position == 0 ? View.GONE : View.VISIBLE);
        iv_avatar.setEmployee(data);
        viewHolderHelper.setText(R.id.tv_member_name, data.getNickname());
        // The role label text comes from StringUtils, using the same helper as the employee list.
        StringUtils.setRoleNameView(data, tv_role_name);
    }
}
