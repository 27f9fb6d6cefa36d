/*
 * Binds each Employee to a member row: the avatar view gets the whole employee, the name view gets
 * its nickname, and the role label is set through StringUtils.setRoleNameView. The call button is
 * registered as a child-click target, so taps on it reach the child-click listener held by the
 * adapter's base class rather than the row click.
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

public class ShopManagerAdapter extends CpxRecyclerViewAdapter<Employee> {

    public ShopManagerAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.view_item_store_manager_adapter);
    }

    public ShopManagerAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
        super.setItemChildListener(viewHolderHelper);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Employee data) {
        EmployeeAvatarView iv_avatar = (EmployeeAvatarView) viewHolderHelper.getView(R.id.iv_member_avatar);
        TextView tv_role_name = (TextView) viewHolderHelper.getView(R.id.tv_role_name);
        // Rows are recycled, so the divider is set both ways on every bind. Only position 0 hides
        // it, which leaves no line above the first row.
        viewHolderHelper.setVisibility(R.id.divider, position == 0 ? View.GONE : View.VISIBLE);

        iv_avatar.setEmployee(data);
        viewHolderHelper.setText(R.id.tv_member_name, data.getNickname());
        StringUtils.setRoleNameView(data, tv_role_name);
        viewHolderHelper.setOnItemChildClickListener(R.id.btn_call);
    }
}
