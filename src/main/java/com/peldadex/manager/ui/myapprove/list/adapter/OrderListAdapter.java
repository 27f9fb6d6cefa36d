/*
 * Shows approval orders as RecyclerView rows, filling one shared row layout from an OrderItem and
 * then showing or hiding the department, supplier, category, transfer-out shop, amount and batch
 * parts by the order's numeric type code. fillData first resets every row part to a base state and
 * then lets the type switch open or relabel only what that type needs, so a reused row never keeps
 * another type's layout. setType must be called before rows are bound, because fillData reads
 * fragmentType both to decide whether the batch button is shown and whether it gets a click
 * handler. removeObject drops rows by expense sn.
 */
package com.peldadex.manager.ui.myapprove.list.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.OrderItem;
import com.peldadex.manager.bean.launched.OrderStatus;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.myapprove.details.activity.BatchDetailActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.List;

public class OrderListAdapter extends CpxRecyclerViewAdapter<OrderItem> {

	/**
	 * List mode set through setType; only the value 1 turns on the batch button and its click
	 * handler, and the default 0 leaves them off.
	 */
	private int fragmentType;
	/** 当前Activity */
	private FragmentActivity activity;

	public OrderListAdapter(RecyclerView recyclerView, FragmentActivity activity) {
		this(recyclerView, R.layout.view_order_list_item);
		this.activity = activity;
	}

	public OrderListAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	/**
	 * 根据expenseSn删除对象
	 * 
	 * @param orderSnList
	 */
	public void removeObject(List<String> orderSnList) {
		try {
			// Each item is compared with every sn in the list, so an item is passed to removeItem
			// once for each matching sn; any exception thrown while removing is printed and
			// swallowed, leaving the rest of the pass undone.
			for (OrderItem orderItem : mDatas) {
				for (String orderSn : orderSnList) {
					if (TextUtils.equals(orderItem.getExpenseSn(), orderSn))
						this.removeItem(orderItem);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 设置列表类型
	 * @param fragmentType
	 */
	public void setType(int fragmentType) {
		this.fragmentType = fragmentType;
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, final OrderItem order) {
		// The view_line view is hidden on the first row and shown on every other row, and both
		// branches are set because the row may be reused from another position.
		if (position == 0) {
			viewHolderHelper.getView(R.id.view_line).setVisibility(View.GONE);
		} else {
			viewHolderHelper.getView(R.id.view_line).setVisibility(View.VISIBLE);
		}
		ImageView iv_icon = (ImageView) viewHolderHelper.getView(R.id.iv_icon);
		TextView tv_order_name = (TextView) viewHolderHelper.getView(R.id.tv_order_name);
		TextView tv_order_create_time = (TextView) viewHolderHelper.getView(R.id.tv_order_create_time);
		TextView tv_order_sn = (TextView) viewHolderHelper.getView(R.id.tv_order_sn);
		TextView tv_order_status = (TextView) viewHolderHelper.getView(R.id.tv_order_status);

		TextView tv_shop_name_label = (TextView) viewHolderHelper.getView(R.id.tv_shop_name_label);
		TextView tv_shop_name = (TextView) viewHolderHelper.getView(R.id.tv_shop_name);

		LinearLayout ll_transfer_out_shop = (LinearLayout) viewHolderHelper.getView(R.id.ll_transfer_out_shop);
		TextView tv_shop_out_name = (TextView) viewHolderHelper.getView(R.id.tv_shop_out_name);

		LinearLayout ll_department = (LinearLayout) viewHolderHelper.getView(R.id.ll_department);
		TextView tv_department_name_label = (TextView) viewHolderHelper.getView(R.id.tv_department_name_label);
		TextView tv_department_name = (TextView) viewHolderHelper.getView(R.id.tv_department_name);

		LinearLayout ll_supplier = (LinearLayout) viewHolderHelper.getView(R.id.ll_supplier);
		TextView tv_suppliers_name_label = (TextView) viewHolderHelper.getView(R.id.tv_suppliers_name_label);
		TextView tv_suppliers_name = (TextView) viewHolderHelper.getView(R.id.tv_suppliers_name);

		LinearLayout ll_category = (LinearLayout) viewHolderHelper.getView(R.id.ll_category);
		TextView tv_category_name_label = (TextView) viewHolderHelper.getView(R.id.tv_category_name_label);
		TextView tv_category_name = (TextView) viewHolderHelper.getView(R.id.tv_category_name);

		LinearLayout ll_total_amount = (LinearLayout) viewHolderHelper.getView(R.id.ll_total_amount);
		TextView tv_total_money_label = (TextView) viewHolderHelper.getView(R.id.tv_total_money_label);
		TextView tv_total_money = (TextView) viewHolderHelper.getView(R.id.tv_total_money);

		TextView tv_order_batch = (TextView) viewHolderHelper.getView(R.id.tv_order_batch);

		// Stays 0 when there is no type model, which matches no case in the switch below, so the
		// row keeps the base layout and takes its shop name from the shop model.
		int orderType = 0;
		OrderType orderTypeModel = order.getTypeModel();
		if (orderTypeModel != null) {
			orderType = orderTypeModel.getType();
			String orderName = orderTypeModel.getTypeName();
			tv_order_name.setText(orderName + "");
		}
		tv_order_create_time.setText("" + order.getCreatedAt());
		tv_order_sn.setText("" + order.getExpenseSn());
		OrderStatus statusModel = order.getStatusModel();
		if (statusModel != null) {
			tv_order_status.setText("" + statusModel.getStatusName());
		}

		Shop shopModel = order.getShopModel();
		Shop branchShopModel = order.getBranchShopModel();
		// Cleared first, so a reused row shows nothing when the chosen shop model is null; type 53
		// shows the branch shop, every other type shows the shop.
		tv_shop_name.setText("");
		if (orderType == 53) {
			if (branchShopModel != null) {
				tv_shop_name.setText("" + branchShopModel.getName());
			}
		} else {
			if (shopModel != null) {
				tv_shop_name.setText("" + shopModel.getName());
			}
		}

		Department departmentModel = order.getDepartmentModel();
		if (departmentModel != null) {
			tv_department_name.setText("" + departmentModel.getName());
		}

		Supplier supplierModel = order.getSupplierModel();
		if (supplierModel != null) {
			tv_suppliers_name.setText("" + supplierModel.getName());
		}
		tv_category_name.setText("" + order.getMaterialTypeContent());

		/** 总金额 */
		tv_total_money.setText(order.getAmountTotal() + "元");

		// Base state before the type switch: the batch button and the optional rows are hidden and
		// the amount row is shown, so each case only needs to open or relabel its own parts.
		tv_order_batch.setVisibility(View.GONE);

		ll_supplier.setVisibility(View.GONE);
		ll_category.setVisibility(View.GONE);
		ll_transfer_out_shop.setVisibility(View.GONE);
		ll_department.setVisibility(View.GONE);

		// The label's first text is cached in a view tag on the first bind and restored on each
		// later bind, because case 53 overwrites it with a different label that would otherwise
		// stay on a recycled row.
		CharSequence shopLabel = (CharSequence) tv_shop_name_label.getTag(R.id.tv_shop_name_label);
		if (shopLabel == null) {
			shopLabel = tv_shop_name_label.getText();
			tv_shop_name_label.setTag(R.id.tv_shop_name_label, shopLabel);
		}
		tv_shop_name_label.setText(shopLabel);

		tv_total_money_label.setText("金额:");
		ll_total_amount.setVisibility(View.VISIBLE);

		/** fragmentType为1时批量按钮可点击进入批量详情 */
		if (fragmentType == 1) {
			// The click sends expense_sn and shop_id, and sets is_headquarters for type 53, or for
			// type 5 when the shop's parentId is "0"; for example a type 5 order whose shop has
			// parentId "12" opens the batch details without that flag.
			tv_order_batch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("expense_sn", order.getExpenseSn());
					bundle.putString("shop_id", order.getShopModel().getId());
					if (order.getTypeModel().getType() == 53) {
						bundle.putBoolean("is_headquarters", true);
					} else if (order.getTypeModel().getType() == 5) {
						if (TextUtils.equals(order.getShopModel().getParentId(), "0")) {
							bundle.putBoolean("is_headquarters", true);
						}
					}
					AppUtils.startActivity(mContext, BatchDetailActivity.class, bundle);
					activity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
				}
			});
		} else {
			tv_order_batch.setVisibility(View.GONE);
		}

		/** 按订单类型显示对应的字段 */
		switch (orderType) {
		case 7:
			tv_department_name_label.setText("采购部门:");
			ll_department.setVisibility(View.VISIBLE);

			// The batch button shows only in list mode 1 and only when getIsAccount() is not 1.
			if (fragmentType == 1) {
				if (order.getIsAccount() == 1) {
					tv_order_batch.setVisibility(View.GONE);
				} else {
					tv_order_batch.setVisibility(View.VISIBLE);
				}
			} else {
				tv_order_batch.setVisibility(View.GONE);
			}
			break;
		case 5:
			tv_department_name_label.setText("采购部门:");
			ll_department.setVisibility(View.VISIBLE);

			// Unlike the other cases, this check does not read fragmentType: the button shows when
			// the shop's parentId is "0" and the status code is 6.
			if (TextUtils.equals(shopModel.getParentId(), "0")) {
				if (statusModel.getStatus() == 6) {
					tv_order_batch.setVisibility(View.VISIBLE);
				} else {
					tv_order_batch.setVisibility(View.GONE);
				}
			} else {
				tv_order_batch.setVisibility(View.GONE);
			}
			break;
		case 6:
			tv_department_name_label.setText("回库部门:");
			ll_department.setVisibility(View.VISIBLE);
			break;
		case 4:
			tv_department_name_label.setText("领用部门:");
			ll_department.setVisibility(View.VISIBLE);
			break;
		case 8:
			tv_department_name_label.setText("领用部门:");
			ll_department.setVisibility(View.VISIBLE);
			break;

		case 50:
			tv_department_name_label.setText("下单部门:");
			ll_department.setVisibility(View.VISIBLE);
			ll_total_amount.setVisibility(View.GONE);
			break;
		case 24:
			tv_department_name_label.setText("领用部门:");
			ll_department.setVisibility(View.VISIBLE);
			break;
		case 49:
			ll_department.setVisibility(View.GONE);
			ll_total_amount.setVisibility(View.GONE);
			break;
		case 52:
			tv_department_name_label.setText("下单部门:");
			ll_department.setVisibility(View.VISIBLE);
			break;
		case 53:
			tv_shop_name_label.setText("采购门店:");
			ll_department.setVisibility(View.GONE);
			if (fragmentType == 1) {
				tv_order_batch.setVisibility(View.VISIBLE);
			} else {
				tv_order_batch.setVisibility(View.GONE);
			}
			break;
		case 9:
			tv_suppliers_name_label.setText("供应商:");
			ll_supplier.setVisibility(View.VISIBLE);

			tv_department_name_label.setText("下单部门:");
			ll_department.setVisibility(View.VISIBLE);
			break;
		case 60:
			tv_department_name_label.setText("发起部门:");
			ll_department.setVisibility(View.VISIBLE);

			// The amount row is hidden when the amount is empty or parses to zero; for example
			// "0.00" gives 0.0 and hides the row, while "12.5" keeps it with the label "金额:".
			if (TextUtils.isEmpty(order.getAmountTotal()) || Float.parseFloat(order.getAmountTotal()) == 0) {
				ll_total_amount.setVisibility(View.GONE);
			} else {
				tv_total_money_label.setText("金额:");
				ll_total_amount.setVisibility(View.VISIBLE);
			}
			break;
		case 30:
			ll_total_amount.setVisibility(View.GONE);
			// Transfer orders hide the amount row and show the transfer-out shop, or an empty name
			// when there is no transfer shop model.
			ll_transfer_out_shop.setVisibility(View.VISIBLE);
			Shop transferShopModel = order.getTransferShopModel();
			tv_shop_out_name.setText(transferShopModel == null ? "" : transferShopModel.getName());
			break;
		default:
			break;
		}

		// The order name color is set on every bind, whatever the type.
		tv_order_name.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
	}

}
