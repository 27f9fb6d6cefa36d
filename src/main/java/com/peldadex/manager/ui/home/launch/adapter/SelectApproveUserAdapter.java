/*
 * Fills each row of the approver picker with the employee's nickname and a role label, chosen by
 * comparing the status with the ADMIN and MANAGER role types.
 */
package com.peldadex.manager.ui.home.launch.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class SelectApproveUserAdapter extends CpxRecyclerViewAdapter<Employee> {

    public SelectApproveUserAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    /**
     * Convenience constructor that uses the default approver row layout.
     */
    public SelectApproveUserAdapter(RecyclerView adapter) {
        this(adapter, R.layout.view_item_approve_select_adapter);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Employee model) {
        viewHolderHelper.setText(R.id.tv_approve_name, model.getNickeName());
        int status = model.getStatus();
        if (status == Employee.Role.ADMIN.getType()) {
            viewHolderHelper.setText(R.id.tv_approve_type, R.string.admin);
        } else if (status == Employee.Role.MANAGER.getType()) {
            viewHolderHelper.setText(R.id.tv_approve_type, R.string.manager);
        } else {
            // Any other status gets an empty label, which also clears text left over on a reused
            // row.
            viewHolderHelper.setText(R.id.tv_approve_type, "");
        }
    }

}
