/*
 * Binds each pending-approval record into a RecyclerView row through the CpxRecyclerViewAdapter
 * base, which hands fillData a view holder helper for each item. The row shows the type name,
 * formatted creation time, number, total money and current approver. The type colour and icon are
 * looked up by type id in ApproveTypeResourceUtils, and for types 4, 6 and 8 the money title,
 * value and unit are hidden.
 */
package com.peldadex.manager.ui.home.launch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.PendingApprove;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.home.launch.ApproveTypeResourceUtils;
import com.peldadex.manager.utils.DateUtils;

/**
 * @Description 创建申请adapter
 */
public class PendingApproveListAdapter extends CpxRecyclerViewAdapter<PendingApprove> {

    public PendingApproveListAdapter(RecyclerView recyclerview, int itemLayoutId) {
        super(recyclerview, itemLayoutId);
    }

    /**
     * Convenience constructor that uses the default pending-approval row layout.
     */
    public PendingApproveListAdapter(RecyclerView adapter) {
        this(adapter, R.layout.view_item_pending_approve_adapter);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, PendingApprove model) {
        // The creation time is scaled by 1000 before formatting; if the getter returns an int, the
        // long literal keeps the product in long arithmetic, so 1,700,000,000 becomes
        // 1,700,000,000,000 without overflow.
        long createTimeMillis = model.getCreateTime() * 1000l;
        viewHolderHelper.setText(R.id.tv_pending_list_item_approve_type, model.getTypeName());
        viewHolderHelper.setText(R.id.tv_pending_list_item_approve_create_time, DateUtils.formatDate(createTimeMillis, DateUtils.launchApproveListTime));
        viewHolderHelper.setText(R.id.tv_pending_list_item_approve_number, model.getApproveNo());
        viewHolderHelper.setText(R.id.tv_pending_list_item_approve_total_money, model.getTotalMoney() + "");
        viewHolderHelper.setText(R.id.tv_pending_list_item_approve_user, model.getCurrentApproveUser());

        viewHolderHelper.setTextColor(R.id.tv_pending_list_item_approve_type, ApproveTypeResourceUtils.getTypeNameColorById(model.getType()));
        viewHolderHelper.setImageResource(R.id.iv_type_image, ApproveTypeResourceUtils.getTypeImageById(model.getType()));

        int type = model.getType();
        /* 这几种单据不显示总金额*/
        if (type == 6 || type == 8 || type == 4) {
            // INVISIBLE keeps the space of the three money views, so rows line up the same whether
            // or not money is shown.
            viewHolderHelper.setVisibility(R.id.tv_pending_list_item_approve_total_money_title, View.INVISIBLE);
            viewHolderHelper.setVisibility(R.id.tv_pending_list_item_approve_total_money, View.INVISIBLE);
            viewHolderHelper.setVisibility(R.id.tv_pending_list_item_approve_total_money_unit, View.INVISIBLE);
        } else {
            // Visibility is set again in this branch because rows are reused, and a row last bound
            // to a hidden-money type would otherwise stay blank.
            viewHolderHelper.setVisibility(R.id.tv_pending_list_item_approve_total_money_title, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.tv_pending_list_item_approve_total_money, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.tv_pending_list_item_approve_total_money_unit, View.VISIBLE);
        }

    }


}
