/*
 * Fills each rejected-approval row for the shared RecyclerView adapter base with the type name,
 * reject time, number, total money, rejecting user and reason. The type colour and icon come from
 * ApproveTypeResourceUtils, and for types 4, 6 and 8 the whole money block is taken out of the
 * layout.
 */
package com.peldadex.manager.ui.home.launch.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.RejectApprove;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.home.launch.ApproveTypeResourceUtils;
import com.peldadex.manager.utils.DateUtils;

/**
 * @Description 创建申请adapter
 */
public class RejectApproveListAdapter extends CpxRecyclerViewAdapter<RejectApprove> {

    public RejectApproveListAdapter(RecyclerView recyclerview, int itemLayoutId) {
        super(recyclerview, itemLayoutId);
    }

    public RejectApproveListAdapter(RecyclerView adapter) {
        this(adapter, R.layout.view_item_reject_approve_adapter);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, RejectApprove model) {
        // Scaled by 1000 in long arithmetic, the same way as the creation time in the pending
        // list.
        long rejectTime = model.getRejectTime() * 1000l;
        viewHolderHelper.setText(R.id.tv_reject_list_item_approve_type, model.getTypeName());
        viewHolderHelper.setText(R.id.tv_reject_list_item_approve_reject_time, DateUtils.formatDate(rejectTime, DateUtils.launchApproveListTime));
        viewHolderHelper.setText(R.id.tv_reject_list_item_approve_number, model.getApproveNo());
        viewHolderHelper.setText(R.id.tv_reject_list_item_approve_total_money, model.getTotalMoney() + "");
        viewHolderHelper.setText(R.id.tv_reject_list_item_reject_user, model.getRejectUser());
        String rejectDescribe = model.getRejectDescribe();
        // TextUtils.isEmpty covers both null and "", so a missing reason shows the placeholder
        // string resource instead of an empty line.
        if (TextUtils.isEmpty(rejectDescribe)) {
            viewHolderHelper.setText(R.id.tv_reject_list_item_reject_describe, R.string.launch_list_describe_null_text);
        } else {
            viewHolderHelper.setText(R.id.tv_reject_list_item_reject_describe, model.getRejectDescribe());
        }

        viewHolderHelper.setTextColor(R.id.tv_reject_list_item_approve_type, ApproveTypeResourceUtils.getTypeNameColorById(model.getType()));
        viewHolderHelper.setImageResource(R.id.iv_type_image, ApproveTypeResourceUtils.getTypeImageById(model.getType()));

        int type = model.getType();
        /* 这几种单据不显示总金额*/
        if (type == 6 || type == 8 || type == 4) {
            // GONE on the wrapping layout hides the title, value and unit together and gives up
            // their space, unlike the pending list, which keeps that space with INVISIBLE.
            viewHolderHelper.setVisibility(R.id.layout_reject_list_item_approve_total_money, View.GONE);
        } else {
            // Restored in this branch because a recycled row may still be GONE from an earlier
            // type.
            viewHolderHelper.setVisibility(R.id.layout_reject_list_item_approve_total_money, View.VISIBLE);
        }
    }


}
