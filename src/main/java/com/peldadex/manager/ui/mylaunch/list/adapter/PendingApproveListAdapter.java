/*
 * Binds each LaunchedApproveOrder into a pending-approval list row. fillData writes the common
 * fields first, then four helpers switch on the order's type code to pick labels and to show or
 * hide the optional blocks. Rows are recycled, so each helper sets a state in every branch; a row
 * reused from another type never keeps a stale block or label. The divider above the first row is
 * hidden.
 */
package com.peldadex.manager.ui.mylaunch.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchedApproveOrder;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.mylaunch.ApproveTypeResourceUtils;
import com.peldadex.manager.utils.StringUtils;

/**
 * 待审批列表的适配器
 *
 */
public class PendingApproveListAdapter extends CpxRecyclerViewAdapter<LaunchedApproveOrder>{

	/**
	 * The given row layout must contain every view id that fillData writes.
	 */
	public PendingApproveListAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	/**
	 * Uses the default pending-approval row layout.
	 */
	public PendingApproveListAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_pending_approve_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, LaunchedApproveOrder data) {
		viewHolderHelper.setText(R.id.tv_pending_list_item_approve_type, data.getTypeModel().getTypeName());
		viewHolderHelper.setText(R.id.tv_pending_list_item_approve_create_time, data.getCreatedAt());
		viewHolderHelper.setText(R.id.tv_pending_list_item_approve_number, data.getExpenseSn());
		// The amount is first formatted for statistics, then wrapped in the list money format;
		// concatenating with an empty string turns the inner result into a String for the outer
		// call.
		viewHolderHelper.setText(R.id.tv_pending_list_item_approve_total_money, StringUtils.getListItemMoneyFormatString(""+StringUtils.getFormatStatisticAmountString(data.getAmountTotal())));
		viewHolderHelper.setText(R.id.tv_pending_list_item_approve_user, data.getOperationUser());
		viewHolderHelper.setImageResource(R.id.iv_type_image,ApproveTypeResourceUtils.getApproveTypeImageById(data.getTypeModel().getType()));

		// One type code drives all four helpers. For example, type 31 hides the total and the
		// applicant, labels the number as a transfer-out number and shows both shop rows. Type 18
		// shows the total but hides the applicant.
		int approveType= data.getTypeModel().getType();
		setApproveUser(viewHolderHelper,approveType);
		setTotalMoney(viewHolderHelper,approveType);
		setOrderName(viewHolderHelper,approveType);
		setAllocationShop(viewHolderHelper,approveType,data);

		// Position 0 gets INVISIBLE rather than GONE, so the line keeps its space and the first
		// row's height matches the others. Every other position resets it to VISIBLE because a
		// recycled view may still carry the hidden state.
		if (position == 0) {
			viewHolderHelper.setVisibility(R.id.view_line, View.INVISIBLE);
		}else {
			viewHolderHelper.setVisibility(R.id.view_line, View.VISIBLE);
		}
	}

	/**
	 * 设置单号名称
	 * @param viewHolderHelper
	 * @param approveType  审批类型
	 */
	private void setOrderName(CpxViewHolderHelper viewHolderHelper, int approveType){
		// Only type 31 gets its own label. Every other code, including unknown ones, falls back to
		// the generic approval-number label.
		switch (approveType){
			case 31:	//调货单
				viewHolderHelper.setText(R.id.tv_pending_list_item_approve_number_name,R.string.launch_list_shop_allocation_out_no);
				break;
			default:
				viewHolderHelper.setText(R.id.tv_pending_list_item_approve_number_name,R.string.launch_list_approve_no);
				break;
		}

	}
	/**
	 * 设置总金额元素状态
	 * @param viewHolderHelper
	 * @param approveType  审批类型
	 */
	private void setTotalMoney(CpxViewHolderHelper viewHolderHelper, int approveType){
		// The total-money block shows only for codes 1, 2, 3, 18, 21, 22 and 23. Any other code
		// sets it to GONE, so it takes no space.
		switch (approveType){
			case 1:		//单据审批-线上订货
			case 2:		//单据审批-非订货
			case 3:		//单据审批-支付计划
			case 18:	//单据审批-拒单
			case 21:	//单据审批-经销商每日配送管理
			case 22:	//单据审批-经销商线上订货
			case 23:	//单据审批-经销商线下配送
				viewHolderHelper.setVisibility(R.id.layout_pending_list_item_approve_total_money, View.VISIBLE);
				break;
			default:
				viewHolderHelper.setVisibility(R.id.layout_pending_list_item_approve_total_money, View.GONE);
				break;
		}

	}

	/**
	 * 设置调拨的调出方和调入方
	 * @param viewHolderHelper	viewHolderHelper
	 * @param approveType  		审批类型
	 * @param data    			数据
	 */
	private void setAllocationShop(CpxViewHolderHelper viewHolderHelper, int approveType,LaunchedApproveOrder data){
		// Types 31 and 33 both show the two rows but differ in labels and source. Type 31 uses
		// shop labels with the shop and transfer-shop models, and type 33 uses department labels
		// with the out-place and into-place models. Type 44 shows only the inbound row, and other
		// codes hide both rows.
		switch (approveType){
			case 31:	//单据审批-调货单
				viewHolderHelper.setVisibility(R.id.ll_allocation_out_shop, View.VISIBLE);
				viewHolderHelper.setVisibility(R.id.ll_allocation_in_shop, View.VISIBLE);
				viewHolderHelper.setText(R.id.tv_allocation_out_shop_name_lable,R.string.launch_list_transfer_out_shop);
				viewHolderHelper.setText(R.id.tv_allocation_in_shop_name_lable,R.string.launch_list_transfer_in_shop);
				viewHolderHelper.setText(R.id.tv_allocation_out_shop_name, data.getShopModel().getName());
				// The transfer-in shop may be absent. Writing an empty string, instead of skipping
				// the call, clears a name left over in a recycled row.
				Shop shop=data.getTransferShopModel();
				if(shop!=null){
					viewHolderHelper.setText(R.id.tv_allocation_in_shop_name, shop.getName());
				}else{
					viewHolderHelper.setText(R.id.tv_allocation_in_shop_name, "");
				}
				break;
			case 33:	    //单据审批-配货单
				viewHolderHelper.setVisibility(R.id.ll_allocation_out_shop, View.VISIBLE);
				viewHolderHelper.setVisibility(R.id.ll_allocation_in_shop, View.VISIBLE);
				viewHolderHelper.setText(R.id.tv_allocation_out_shop_name_lable,R.string.launch_list_transfer_out_department);
				viewHolderHelper.setText(R.id.tv_allocation_in_shop_name_lable,R.string.launch_list_transfer_in_department);
				viewHolderHelper.setText(R.id.tv_allocation_out_shop_name, data.getOutPlaceModel().getName());
				viewHolderHelper.setText(R.id.tv_allocation_in_shop_name, data.getIntoPlaceModel().getName());
                break;

			// The outbound row is set GONE explicitly so a row recycled from type 31 or 33 does
			// not keep it shown. Its label and name are left untouched because the row is not
			// visible.
			case 44:	    //只显示调入仓库
				viewHolderHelper.setVisibility(R.id.ll_allocation_out_shop, View.GONE);
				viewHolderHelper.setVisibility(R.id.ll_allocation_in_shop, View.VISIBLE);
				viewHolderHelper.setText(R.id.tv_allocation_in_shop_name_lable,R.string.launch_list_transfer_in_warehouse);
				viewHolderHelper.setText(R.id.tv_allocation_in_shop_name, data.getIntoPlaceModel().getName());
				break;
			default:
				viewHolderHelper.setVisibility(R.id.ll_allocation_out_shop, View.GONE);
				viewHolderHelper.setVisibility(R.id.ll_allocation_in_shop, View.GONE);
				break;
		}

	}

	/**
	 * 设置申请人名称的状态
	 * @param viewHolderHelper
	 * @param approveType
	 */
	private void setApproveUser(CpxViewHolderHelper viewHolderHelper,int approveType){
		// Codes 18, 31 and 63 hide the applicant block, and all other codes show it.
		switch (approveType){
			case 18:		//单据审批-"拒单"
			case 31:		//单据审批-"调货单",调货单没有申请人
			case 63:		//总部提货单
				viewHolderHelper.setVisibility(R.id.layout_approve_user, View.GONE);
				break;
			default:
				viewHolderHelper.setVisibility(R.id.layout_approve_user, View.VISIBLE);
				break;
		}
	}

}
