/*
 * Binds each invalid LaunchedApproveOrder into a RecyclerView row in the same way as
 * FinishedApproveListAdapter: fillData sets the shared fields, reads the type code once from
 * getTypeModel() and passes it to helpers that pick labels and row visibility. Unlike the finished
 * list, there is no describe row, the number label has no case for 26 or 86, and the amount row
 * shows for fewer codes. Each helper sets visibility on every branch, so a recycled row does not
 * keep the previous order's state.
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

public class InvalidApproveListAdapter extends CpxRecyclerViewAdapter<LaunchedApproveOrder> {

	public InvalidApproveListAdapter(RecyclerView mRecyclerView, int itemLayoutId) {
		super(mRecyclerView, itemLayoutId);
	}
	public InvalidApproveListAdapter(RecyclerView mRecyclerView) {
		this(mRecyclerView, R.layout.view_item_invalid_approve_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, LaunchedApproveOrder data) {
		// getTypeModel() is dereferenced here and twice more, so it must be non-null for every
		// order.
		viewHolderHelper.setText(R.id.tv_invalid_list_item_approve_type, data.getTypeModel().getTypeName());
		viewHolderHelper.setText(R.id.tv_invalid_list_item_approve_invalid_time, data.getUpdatedAt());
		viewHolderHelper.setText(R.id.tv_invalid_list_item_approve_number, data.getExpenseSn());
		// Same formatting chain as the finished list: statistic-amount formatting, + "" to make a
		// String, then the list-item money format.
		viewHolderHelper.setText(R.id.tv_invalid_list_item_approve_total_money,
				StringUtils.getListItemMoneyFormatString(StringUtils.getFormatStatisticAmountString(
						data.getAmountTotal()) + ""));
		viewHolderHelper.setImageResource(R.id.iv_type_image, ApproveTypeResourceUtils.getApproveTypeImageById(data.getTypeModel().getType()));
		int approveType = data.getTypeModel().getType();
		setOrderNoName(viewHolderHelper, approveType);
		setTotalMoney(viewHolderHelper, approveType);
		setAllocationShop(viewHolderHelper, approveType, data);

		// INVISIBLE keeps the first row's divider space while hiding the line; later rows show it.
		if (position == 0) {
			viewHolderHelper.setVisibility(R.id.view_line,View.INVISIBLE);
		} else {
			viewHolderHelper.setVisibility(R.id.view_line,View.VISIBLE);
		}
	}
	/**
	 * Only codes 1, 2, 3, 21, 22 and 23 show the amount row; 26 and 102, which show it in the
	 * finished list, stay hidden here even though fillData fills the amount text.
	 */
	private void setTotalMoney(CpxViewHolderHelper viewHolderHelper, int approve) {
		switch (approve) {
			case 1:
			case 2:
			case 3:
			case 21:
			case 22:
			case 23:
				viewHolderHelper.setVisibility(R.id.layout_invalid_list_item_money, View.VISIBLE);
				break;
			default:
				viewHolderHelper.setVisibility(R.id.layout_invalid_list_item_money, View.GONE);
				break;
		}
	}

	/**
	 * 设置单据编号名称
	 */
	private void setOrderNoName(CpxViewHolderHelper viewHolderHelper, int approve) {
		// Example: 31 gets the shop-allocation out-number label, 63 the headquarters purchase
		// label, and any other code, 26 and 86 included, the generic approve-number label.
		switch (approve) {
			case 31:
				viewHolderHelper.setText(R.id.tv_invalid_list_item_approve_number_name,
						R.string.launch_list_shop_allocation_out_no);
				break;
			case 63:
				viewHolderHelper.setText(R.id.tv_invalid_list_item_approve_number_name,
						R.string.launch_list_headquarters_purchase_sn);
				break;
			default:
				viewHolderHelper.setText(R.id.tv_invalid_list_item_approve_number_name,
						R.string.launch_list_approve_no);
				break;
		}
	}

	/**
	 * 设置调出调入的门店、部门或仓库
	 */
	private void setAllocationShop(CpxViewHolderHelper viewHolderHelper, int approve,
								   LaunchedApproveOrder data) {
		// Code 31 reads the out shop from getShopModel() with no check, so it must be non-null; 33
		// needs both place models; 44 hides the out row and only relabels the in row as the
		// warehouse, while any other code hides both rows.
		switch (approve) {
			//门店调拨单
			case 31:
				viewHolderHelper.setVisibility(R.id.ll_allocation_out_shop, View.VISIBLE);
				viewHolderHelper.setVisibility(R.id.ll_allocation_in_shop, View.VISIBLE);
				viewHolderHelper.setText(R.id.tv_allocation_out_shop_name_lable,
						R.string.launch_list_transfer_out_shop);
				viewHolderHelper.setText(R.id.tv_allocation_in_shop_name_lable,
						R.string.launch_list_transfer_in_shop);
				viewHolderHelper.setText(R.id.tv_allocation_out_shop_name, data.getShopModel()
																			   .getName());
				// Only the transfer shop is null-checked. When it is absent, the in-shop name is
				// cleared here.
				Shop transferShop = data.getTransferShopModel();
				if (transferShop != null) {
					viewHolderHelper.setText(R.id.tv_allocation_in_shop_name, transferShop.getName());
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
				viewHolderHelper.setText(R.id.tv_allocation_out_shop_name, data.getOutPlaceModel().getName());
				viewHolderHelper.setText(R.id.tv_allocation_in_shop_name, data.getIntoPlaceModel().getName());
				break;
			//调入仓库
			case 44:
				viewHolderHelper.setVisibility(R.id.ll_allocation_out_shop, View.GONE);
				viewHolderHelper.setVisibility(R.id.ll_allocation_in_shop, View.VISIBLE);
				viewHolderHelper.setText(R.id.tv_allocation_in_shop_name_lable,
						R.string.launch_list_transfer_in_warehouse);
				viewHolderHelper.setText(R.id.tv_allocation_in_shop_name, data.getIntoPlaceModel()
																			   .getName());
				break;
			default:
				viewHolderHelper.setVisibility(R.id.ll_allocation_out_shop, View.GONE);
				viewHolderHelper.setVisibility(R.id.ll_allocation_in_shop, View.GONE);
				break;
		}
	}

}
