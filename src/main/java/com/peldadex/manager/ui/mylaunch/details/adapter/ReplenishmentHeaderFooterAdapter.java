/*
 * Wraps the grouped detail adapter and adds one header row with the document fields. When there
 * are approval steps it also adds one footer row that shows them. All text comes from the single
 * ReplenishmentDetailData given to the constructor. The header count is fixed at 1, while the
 * footer count is worked out again from the process list each time it is asked for.
 */
package com.peldadex.manager.ui.mylaunch.details.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.response.launched.ReplenishmentDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.CommonUtils;
import com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter;

/**
 * 补货单详情：在分组列表前加上单据信息（头部），后面加上审批流程（尾部，没有流程时不显示）
 */
public class ReplenishmentHeaderFooterAdapter
                extends AbstractHeaderFooterWrapperAdapter<ReplenishmentHeaderFooterAdapter.HeaderViewHolder, ReplenishmentHeaderFooterAdapter.FooterViewHolder> {

    private ReplenishmentDetailResponse.ReplenishmentDetailData data;

    /**
     * data must not be null, because getFooterItemCount and both bind methods read it without a
     * check.
     */
    public ReplenishmentHeaderFooterAdapter(RecyclerView.Adapter adapter, ReplenishmentDetailResponse.ReplenishmentDetailData data) {
        this.data = data;
        setAdapter(adapter);
    }

    @Override
    public int getHeaderItemCount() {
        return 1;
    }

    @Override
    public int getFooterItemCount() {
        // 0 hides the footer when CommonUtils.isEmpty reports no process steps. Otherwise the one
        // footer row shows the whole list.
        return CommonUtils.isEmpty(data.getProcessList()) ? 0 : 1;
    }

    @Override
    public HeaderViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_replenishment_detail_header, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public FooterViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_replenishment_detail_footer, parent, false);
        return new FooterViewHolder(v);
    }

    @Override
    public void onBindHeaderItemViewHolder(HeaderViewHolder holder, int localPosition) {
        // Missing type or shop models show as empty text rather than failing. The other fields are
        // passed to setText as returned.
        holder.tv_approve_type.setText(data.getTypeModel() == null ? "" : data.getTypeModel().getTypeName());
        holder.tv_approve_create_time.setText(data.getCreatedAt());
        holder.tv_shop_name.setText(data.getShopModel() == null ? "" : data.getShopModel().getName());
        holder.tv_order_sn.setText(data.getExpenseSn());
        holder.tv_expect_time.setText(data.getExpectTime());
    }

    @Override
    public void onBindFooterItemViewHolder(FooterViewHolder holder, int localPosition) {
        // The footer binds the whole process list into one ApproveProcessList view, so
        // localPosition is not needed.
        holder.layout_process_list.setProcessList(data.getProcessList());
    }

    /**
     * Looks up the five header text fields once, when the holder is created.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        /* 单据类型 */
        private TextView tv_approve_type;
        /* 创建时间 */
        private TextView tv_approve_create_time;
        /* 门店 */
        private TextView tv_shop_name;
        /* 单号 */
        private TextView tv_order_sn;
        /* 期望到货时间 */
        private TextView tv_expect_time;

        public HeaderViewHolder(View v) {
            super(v);
            tv_approve_type = (TextView) v.findViewById(R.id.tv_approve_type);
            tv_approve_create_time = (TextView) v.findViewById(R.id.tv_approve_create_time);
            tv_shop_name = (TextView) v.findViewById(R.id.tv_shop_name);
            tv_order_sn = (TextView) v.findViewById(R.id.tv_order_sn);
            tv_expect_time = (TextView) v.findViewById(R.id.tv_expect_time);
        }
    }

    /**
     * Holds the process list view for the single footer row.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        /* 审批流程 */
        private ApproveProcessList layout_process_list;

        public FooterViewHolder(View v) {
            super(v);
            layout_process_list = (ApproveProcessList) v.findViewById(R.id.layout_process_list);
        }
    }
}
