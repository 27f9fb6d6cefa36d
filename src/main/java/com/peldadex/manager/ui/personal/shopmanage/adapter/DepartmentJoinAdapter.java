/*
 * RecyclerView adapter for choosing departments. Each row shows a department's name, member count
 * and avatar, a red tip for an empty system-created department, and a checkbox that mirrors the
 * department's isChose flag. The base class CpxRecyclerViewAdapter creates the rows and calls
 * fillData for each one. A second constructor accepts another row layout, which must contain the
 * same view ids.
 */
package com.peldadex.manager.ui.personal.shopmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

/**
 * @descrption 修改部门适配器
 */
public class DepartmentJoinAdapter extends CpxRecyclerViewAdapter<Department> {

    public DepartmentJoinAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.view_item_department_join_adapter);
    }

    public DepartmentJoinAdapter(RecyclerView recyclerView, int layoutId) {
        super(recyclerView, layoutId);
    }

    /**
     * Only delegates, so the item-child listeners are whatever the base class registers.
     */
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
        CheckBox cb = viewHolderHelper.getView(R.id.cb_select);

        final int count = data.getCount();
        // Same rule as the swipe list: the tip shows only when a system-created department has 0
        // members.
        if (data.isSystemCreate() && count == 0) {
            ViewUtils.showView(tvTip);
        } else {
            ViewUtils.hideView(tvTip);
        }
        tvName.setText(data.getName());
        tvCount.setText(StringUtils.formatString(R.string.employee_count, count));
        ivAvatar.setImageResource(StringUtils.getDepartmentAvatarResId(data));
        // The check is reset from the model on every bind, so a recycled row cannot keep another
        // department's check; any selection change has to be stored in isChose.
        cb.setChecked(data.isChose());
    }

}
