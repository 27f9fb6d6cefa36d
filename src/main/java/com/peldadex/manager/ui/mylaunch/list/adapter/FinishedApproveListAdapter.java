/*
 * Binds each finished LaunchedApproveOrder into a RecyclerView row. fillData fills the shared
 * fields, reads the order's type code from getTypeModel() once and hands it to four helpers that
 * choose labels and which rows show for that code. Every helper sets visibility on each branch,
 * which matters because rows are recycled: a row hidden for one order must be shown again for the
 * next. getTypeModel() is dereferenced several times, so it must be non-null.
 */
package com.peldadex.manager.ui.mylaunch.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchedApproveOrder;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.mylaunch.ApproveTypeResourceUtils;
import com.peldadex.manager.utils.StringUtils;

public class FinishedApproveListAdapter extends CpxRecyclerViewAdapter<LaunchedApproveOrder> {

	public FinishedApproveListAdapter(RecyclerView mRecyclerView, int itemLayoutId) {
		super(mRecyclerView, itemLayoutId);
	}

	public FinishedApproveListAdapter(RecyclerView mRecyclerView) {
		this(mRecyclerView, R.layout.view_item_finished_approve_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, LaunchedApproveOrder data) {
		viewHolderHelper.setText(R.id.tv_finished_list_item_approve_type, data.getTypeModel()
				.getTypeName());
		viewHolderHelper.setText(R.id.tv_finished_list_item_approve_finish_time, data.getUpdatedAt());
		viewHolderHelper.setText(R.id.tv_finished_list_item_approve_number, data.getExpenseSn());
		viewHolderHelper.setText(R.id.tv_finished_list_item_approve_total_money,
				StringUtils.getListItemMoneyFormatString(StringUtils.getFormatStatisticAmountString(
						data.getAmountTotal()) + ""));
		viewHolderHelper.setImageResource(R.id.iv_type_image,
				ApproveTypeResourceUtils.getApproveTypeImageById(data.getTypeModel()
																	 .getType()));
		int approveType = data.getTypeModel()
							  .getType();
		setDescribe(viewHolderHelper, approveType, data);
		setOrderName(viewHolderHelper, approveType);
		setTotalMoney(viewHolderHelper, approveType);
		setAllocationShop(viewHolderHelper, approveType, data);

		// The first row's divider is INVISIBLE rather than GONE, so the layout still keeps its
		// space.
		if (position == 0) {
			viewHolderHelper.setVisibility(R.id.view_line, View.INVISIBLE);
		} else {
			viewHolderHelper.setVisibility(R.id.view_line, View.VISIBLE);
		}
	}

	/**
	 * 设置描述
	 */
	private void setDescribe(CpxViewHolderHelper viewHolderHelper, int approve,
							 LaunchedApproveOrder data) {
		// Only codes 11, 19 and 87 show the describe row, but the label and text below are set for
		// every code, even when the row is hidden.
		switch (approve) {
			case 11:
			case 19:
			case 87:
				viewHolderHelper.setVisibility(R.id.ll_describe, View.VISIBLE);
				break;
			default:
				viewHolderHelper.setVisibility(R.id.ll_describe, View.GONE);
				break;
		}

		// For 11 and 19 the row shows the department name under the inventory-position label, so
		// getDepartmentModel() must be non-null for those codes; 87 takes the reason branch, which
		// shows a placeholder string when the reason is null or empty.
		if (approve == 11 || approve == 19) {
			viewHolderHelper.setText(R.id.tv_describe_lable, R.string.launch_finished_list_inventory_position);
			viewHolderHelper.setText(R.id.tv_finished_list_item_finished_describe, data.getDepartmentModel().getName() + "");
		} else {
			viewHolderHelper.setText(R.id.tv_describe_lable, R.string.launch_finished_list_describe);
			String describe = data.getReason();
			if (TextUtils.isEmpty(describe)) {
				viewHolderHelper.setText(R.id.tv_finished_list_item_finished_describe,
						R.string.launch_list_describe_null_text);
			} else {
				viewHolderHelper.setText(R.id.tv_finished_list_item_finished_describe, data.getReason());
			}
		}

	}

	/**
	 * 设置单据编号名称
	 */
	private void setOrderName(CpxViewHolderHelper viewHolderHelper, int approve) {
		// Example: 31 gets the shop-allocation out-number label, 63 the headquarters purchase
		// label, 26 and 86 share the business-income label, and any other code gets the generic
		// approve-number label.
		switch (approve) {
			case 31:
				viewHolderHelper.setText(R.id.tv_finished_list_item_approve_number_name,
						R.string.launch_list_shop_allocation_out_no);
				break;
			case 63:
				viewHolderHelper.setText(R.id.tv_finished_list_item_approve_number_name,
						R.string.launch_list_headquarters_purchase_sn);
				break;
			case 26:
			case 86:
				viewHolderHelper.setText(R.id.tv_finished_list_item_approve_number_name,
						R.string.launch_list_business_income_no);
				break;
			default:
				viewHolderHelper.setText(R.id.tv_finished_list_item_approve_number_name,
						R.string.launch_list_approve_no);
				break;
		}
	}

	/**
	 * 设置金额
	 */
	private void setTotalMoney(CpxViewHolderHelper viewHolderHelper, int approve) {

		// Code 102 gets a literal label instead of a string resource; every other code uses
		// launch_list_approve_money.
		switch (approve) {
			case 102:
				viewHolderHelper.setText(R.id.tv_finished_list_item_approve_total_money_lable, "预估营业额:");
				break;

			default:
				viewHolderHelper.setText(R.id.tv_finished_list_item_approve_total_money_lable,
						R.string.launch_list_approve_money);
				break;
		}

		// The amount row shows only for codes 1, 2, 3, 21, 22, 23, 26 and 102; for other codes
		// fillData still fills the amount text, but it stays hidden.
		switch (approve) {
			case 1:
			case 2:
			case 3:
			case 21:
			case 22:
			case 23:
			case 26:
			case 102:
				viewHolderHelper.setVisibility(R.id.layout_finished_list_item_approve_total_money, View.VISIBLE);
				break;
			default:
				viewHolderHelper.setVisibility(R.id.layout_finished_list_item_approve_total_money, View.GONE);
				break;
		}
	}

	/**
	 * 设置调出调入的门店、部门或仓库
	 */
	private void setAllocationShop(CpxViewHolderHelper viewHolderHelper, int approve,
								   LaunchedApproveOrder data) {
		// For code 31 getShopModel() is read with no check, so it must be non-null; for 33 both
		// getOutPlaceModel() and getIntoPlaceModel() must be present.
		switch (approve) {
			//门店调拨单
			case 31:
				viewHolderHelper.setVisibility(R.id.ll_allocation_out_shop, View.VISIBLE);
				viewHolderHelper.setVisibility(R.id.ll_allocation_in_shop, View.VISIBLE);
				viewHolderHelper.setText(R.id.tv_allocation_out_shop_name_lable,
						R.string.launch_list_transfer_out_shop);
				viewHolderHelper.setText(R.id.tv_allocation_in_shop_name_lable,
						R.string.launch_list_transfer_in_shop);
				viewHolderHelper.setText(R.id.tv_allocation_out_shop_name,
						data.getShopModel()
							.getName());
				// Only the transfer shop is null-checked. When it is absent, the in-shop name is
				// cleared.
				Shop transferShop = data.getTransferShopModel();
				if (transferShop != null) {
					viewHolderHelper.setText(R.id.tv_allocation_in_shop_name,
							transferShop.getName());
				} else {
					viewHolderHelper.setText(R.id.tv_allocation_in_shop_name, "");
				}
				break;
			//调出部门、调入部门
			case 33:
				viewHolderHelper.setVisibility(R.id.ll_allocation_out_shop, View.VISIBLE);
				viewHolderHelper.setVisibility(R.id.ll_allocation_in_shop, View.VISIBLE);
				viewHolderHelper.setText(R.id.tv_allocation_out_shop_name_lable,
						R.string.launch_list_transfer_out_department);
				viewHolderHelper.setText(R.id.tv_allocation_in_shop_name_lable,
						R.string.launch_list_transfer_in_department);
				viewHolderHelper.setText(R.id.tv_allocation_out_shop_name,
						data.getOutPlaceModel().getName());
				viewHolderHelper.setText(R.id.tv_allocation_in_shop_name,
						data.getIntoPlaceModel().getName());
				break;
			//调入仓库
			case 44:
				// Code 44 hides the out row and leaves its label and name text as they were; only
				// the in row is relabeled as the warehouse.
				viewHolderHelper.setVisibility(R.id.ll_allocation_out_shop, View.GONE);
				viewHolderHelper.setVisibility(R.id.ll_allocation_in_shop, View.VISIBLE);
				viewHolderHelper.setText(R.id.tv_allocation_in_shop_name_lable,
						R.string.launch_list_transfer_in_warehouse);
				viewHolderHelper.setText(R.id.tv_allocation_in_shop_name,
						data.getIntoPlaceModel().getName());
				break;
			default:
				viewHolderHelper.setVisibility(R.id.ll_allocation_out_shop, View.GONE);
				viewHolderHelper.setVisibility(R.id.ll_allocation_in_shop, View.GONE);
				break;
		}
	}
}
