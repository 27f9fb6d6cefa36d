/*
 * Binds finished approvals into RecyclerView rows through the CpxRecyclerViewAdapter base. Each
 * row shows the type name and icon, colored and chosen by type code, plus the finish time,
 * approval number, total money and description. The total-money block is hidden for type codes 4,
 * 6 and 8.
 */
package com.peldadex.manager.ui.home.launch.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.FinishedApprove;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.home.launch.ApproveTypeResourceUtils;
import com.peldadex.manager.utils.DateUtils;

/**
 * @title 已完成审批list
 */
public class FinishedApproveListAdapter extends CpxRecyclerViewAdapter<FinishedApprove> {

    public FinishedApproveListAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    public FinishedApproveListAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.view_item_finished_approve_adapter);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, FinishedApprove data) {
        // The finish time is taken as seconds and scaled to milliseconds; casting to long before
        // multiplying keeps the product in long arithmetic, e.g. 1,500,000,000 s becomes
        // 1,500,000,000,000 ms.
        long time = (long)data.getFinishTime() * 1000;

        viewHolderHelper.setText(R.id.tv_finished_list_item_approve_type, data.getTypeName());
        viewHolderHelper.setText(R.id.tv_finished_list_item_approve_finish_time, DateUtils.formatDate(time, DateUtils.launchApproveListTime));
        viewHolderHelper.setText(R.id.tv_finished_list_item_approve_number, data.getApproveNo());
        // The total is turned into text by concatenation, so it appears in Java's default number
        // format with no currency sign or rounding.
        viewHolderHelper.setText(R.id.tv_finished_list_item_approve_total_money, "" + data.getTotalMoney());

        String describe = data.getDescribe();
        // A null or empty description shows a placeholder string resource instead.
        if (TextUtils.isEmpty(describe)) {
            viewHolderHelper.setText(R.id.tv_finished_list_item_finished_describe, R.string.launch_list_describe_null_text);
        } else {
            viewHolderHelper.setText(R.id.tv_finished_list_item_finished_describe, data.getDescribe());
        }
        viewHolderHelper.setTextColor(R.id.tv_finished_list_item_approve_type, ApproveTypeResourceUtils.getTypeNameColorById(data.getType()));
        viewHolderHelper.setImageResource(R.id.iv_type_image, ApproveTypeResourceUtils.getTypeImageById(data.getType()));

        // 部分审批类型不显示总额
        int approveType = data.getType();
        // InvalidApproveListAdapter checks the same three type codes, so both lists must be
        // changed together to stay consistent.
        if (approveType == 6 || approveType == 8 || approveType == 4) {
            viewHolderHelper.setVisibility(R.id.layout_finished_list_item_approve_total_money, View.GONE);
        } else {
            viewHolderHelper.setVisibility(R.id.layout_finished_list_item_approve_total_money, View.VISIBLE);
        }
    }
}
