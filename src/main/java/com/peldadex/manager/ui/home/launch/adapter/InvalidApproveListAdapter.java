/*
 * Binds expired approvals into RecyclerView rows in the same way as the finished-approval list.
 * Each row shows the type name and icon by type code, the invalid time, the approval number and
 * the total money. The money block is hidden for types 4, 6 and 8, and no description is shown.
 */
package com.peldadex.manager.ui.home.launch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.InvalidApprove;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.home.launch.ApproveTypeResourceUtils;
import com.peldadex.manager.utils.DateUtils;

/**
 * @title 已经失效的审批
 */
public class InvalidApproveListAdapter extends CpxRecyclerViewAdapter<InvalidApprove> {

    public InvalidApproveListAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    public InvalidApproveListAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.view_item_invalid_approve_adapter);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, InvalidApprove data) {
        // The invalid time is seconds converted to milliseconds in long arithmetic before it is
        // formatted with the shared list time pattern.
        long time = (long)data.getInvalidTime() * 1000;

        viewHolderHelper.setText(R.id.tv_invalid_list_item_approve_type, data.getTypeName());
        viewHolderHelper.setText(R.id.tv_invalid_list_item_approve_invalid_time, DateUtils.formatDate(time, DateUtils.launchApproveListTime));
        viewHolderHelper.setText(R.id.tv_invalid_list_item_approve_number, data.getApproveNo());
        viewHolderHelper.setText(R.id.tv_invalid_list_item_approve_total_money, "" + data.getTotalMoney());
        viewHolderHelper.setTextColor(R.id.tv_invalid_list_item_approve_type, ApproveTypeResourceUtils.getTypeNameColorById(data.getType()));
        viewHolderHelper.setImageResource(R.id.iv_type_image, ApproveTypeResourceUtils.getTypeImageById(data.getType()));

        // 部分审批类型不显示总额
        int approveType = data.getType();
        // These are the same type codes that FinishedApproveListAdapter checks, so the two lists
        // must be changed together.
        if (approveType == 6 || approveType == 8 || approveType == 4) {
            viewHolderHelper.setVisibility(R.id.layout_invalid_list_item_money, View.GONE);
        } else {
            viewHolderHelper.setVisibility(R.id.layout_invalid_list_item_money, View.VISIBLE);
        }
    }
}
