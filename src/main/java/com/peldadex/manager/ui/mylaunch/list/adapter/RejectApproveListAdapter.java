/*
 * Binds each LaunchedApproveOrder into a rejected-approval list row. The row shows the type name,
 * the update time as the rejection time, the number, the amount, the operator and the reason.
 * fillData fills the common fields, then four helpers switch on the type code to set labels and
 * visibility; code 63 hides the rejecter and reason blocks and uses its own number label. Every
 * branch writes a state, so recycled rows carry nothing over from a previous item.
 */
package com.peldadex.manager.ui.mylaunch.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchedApproveOrder;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.mylaunch.ApproveTypeResourceUtils;
import com.peldadex.manager.utils.StringUtils;

/**
 * 订货审批驳回审批列表
 *
 */
public class RejectApproveListAdapter extends CpxRecyclerViewAdapter<LaunchedApproveOrder>{


	/**
	 * The row layout passed here must contain every view id that fillData writes.
	 */
	public RejectApproveListAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	public RejectApproveListAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_reject_approve_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, LaunchedApproveOrder data) {
		viewHolderHelper.setText(R.id.tv_reject_list_item_approve_type, data.getTypeModel().getTypeName());
		// The update time, not the creation time, fills the rejection-time slot.
		viewHolderHelper.setText(R.id.tv_reject_list_item_approve_reject_time, data.getUpdatedAt());
		viewHolderHelper.setText(R.id.tv_reject_list_item_approve_number, data.getExpenseSn());
		viewHolderHelper.setText(R.id.tv_reject_list_item_approve_total_money, StringUtils.getListItemMoneyFormatString(""+ StringUtils.getFormatStatisticAmountString(data.getAmountTotal())));

		viewHolderHelper.setText(R.id.tv_reject_list_item_reject_user, data.getOperationUser());
		viewHolderHelper.setImageResource(R.id.iv_type_image,ApproveTypeResourceUtils.getApproveTypeImageById(data.getTypeModel().getType()));

		int approveType= data.getTypeModel().getType();
		setMoney(viewHolderHelper,approveType);
		setOrderSnName(viewHolderHelper,approveType);
		setRejectUser(viewHolderHelper, approveType);
		// The reason text below is still written even when setDescribe hides its block, as it does
		// for type 63.
		setDescribe(viewHolderHelper, approveType);
		String rejectDescribe = data.getReason();
		// A null or empty reason shows a placeholder string resource instead of a blank. This also
		// ensures a recycled row never keeps another order's reason.
		if (TextUtils.isEmpty(rejectDescribe)) {
			viewHolderHelper.setText(R.id.tv_reject_list_item_reject_describe, R.string.launch_list_describe_null_text);
		}else {
			viewHolderHelper.setText(R.id.tv_reject_list_item_reject_describe, data.getReason());
		}
		// The first row's divider is made INVISIBLE, so it keeps its space. Other rows reset it to
		// VISIBLE in case the view was recycled from position 0.
		if (position == 0) {
			viewHolderHelper.setVisibility(R.id.view_line, View.INVISIBLE);
		}else {
			viewHolderHelper.setVisibility(R.id.view_line, View.VISIBLE);
		}
	}

	/**
	 * 设置驳回人元素状态
	 * @param viewHolderHelper
	 * @param approveType
	 */
	private void setRejectUser(CpxViewHolderHelper viewHolderHelper, int approveType) {
		// Only code 63 hides the rejecter block; every other code shows it.
		switch (approveType){

			case 63:		//总部提货单
				viewHolderHelper.setVisibility(R.id.ll_reject_user, View.GONE);
			break;
			default:
				viewHolderHelper.setVisibility(R.id.ll_reject_user, View.VISIBLE);
			break;
		}
	}

	/**
	 * 设置驳回说明元素状态
	 * @param viewHolderHelper
	 * @param approveType
	 */
	private void setDescribe(CpxViewHolderHelper viewHolderHelper, int approveType) {
		switch (approveType){
			case 63:		//总部提货单
				viewHolderHelper.setVisibility(R.id.ll_reject_describe, View.GONE);
			break;
			default:
				viewHolderHelper.setVisibility(R.id.ll_reject_describe, View.VISIBLE);
			break;
		}
	}

	/**
	 * 设置单号元素状态
	 * @param viewHolderHelper
	 * @param approveType
	 */
	private void setOrderSnName(CpxViewHolderHelper viewHolderHelper, int approveType){
		// Code 63 uses a headquarters-purchase number label, and all other codes use the generic
		// approval-number label.
		switch (approveType){
			case 63:		//总部提货单
				viewHolderHelper.setText(R.id.tv_reject_list_item_approve_number_name,R.string.launch_list_headquarters_purchase_sn);
				break;
			default:
				viewHolderHelper.setText(R.id.tv_reject_list_item_approve_number_name,R.string.launch_list_approve_no);
				break;
		}
	}

	/**
	 * 设置金额元素状态
	 * @param viewHolderHelper
	 * @param approveType
	 */
	private void setMoney(CpxViewHolderHelper viewHolderHelper, int approveType){
		// Code 18 is not in this set, so a rejected type-18 order hides its total. Only codes 1,
		// 2, 3, 21, 22 and 23 show it.
		switch (approveType){
			case 1:		//单据驳回-线上订货
			case 3:		//单据驳回-支付计划
			case 2:		//单据驳回-非订货
			case 21:	//单据驳回-经销商每日配送
			case 22:	//单据驳回-经销商线上订货
			case 23:	//单据驳回-经销商线下配送
			viewHolderHelper.setVisibility(R.id.layout_reject_list_item_approve_total_money, View.VISIBLE);
			break;
			default:
				viewHolderHelper.setVisibility(R.id.layout_reject_list_item_approve_total_money, View.GONE);
			break;
		}
	}

}
