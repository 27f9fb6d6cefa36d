/*
 * Renders order rows that also list each order's dishes. Unlike FreeDiscountAdapter, it does not
 * branch on pageType, so every type that uses it shares one layout and label. Each row shows the
 * order serial, the amount with the money unit, the operating user and a nested
 * OrderDishesListView filled from the order's dishes list.
 */
package com.peldadex.manager.ui.home.dishesreduce.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishesreduce.DishesOrder;
import com.peldadex.manager.ui.home.dishesreduce.view.OrderDishesListView;
import com.peldadex.manager.utils.ResourceUtils;

public class PresentReturnAdapter extends DishesReduceBaseAdapter<PresentReturnAdapter.ItemViewHolder> {

	public PresentReturnAdapter(Context context, int pageType) {
		super(context, pageType);
	}

	@Override
	protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.view_item_shop_dishes_reduce_presenter_return_list_item, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	protected void onBindItemViewHolder(ItemViewHolder holder, int section, int position) {
		DishesOrder dishesOrder = data.get(section).getOrderList().get(position);
		// Same divider rule as the other detail adapter: the line is hidden only on a day's first
		// row.
		if (position == 0) {
			holder.view_dash_line.setVisibility(View.GONE);
		} else {
			holder.view_dash_line.setVisibility(View.VISIBLE);
		}
		holder.tv_order_sn.setText("" + dishesOrder.getSn());
		holder.tv_amount.setText(dishesOrder.getOperateAmount() + ResourceUtils.getString(R.string.general_money_unit));
		holder.tv_operate_user.setText("" + dishesOrder.getOperateUser());
		// The nested view is given this order's list on every bind, because a recycled holder may
		// last have shown another order.
		holder.layout_dishes_list.setDishesList(dishesOrder.getDishesList());
	}

	public static class ItemViewHolder extends RecyclerView.ViewHolder {
		private View view_dash_line;
		private TextView tv_order_sn, tv_amount, tv_operate_user;
		private OrderDishesListView layout_dishes_list;

		public ItemViewHolder(View itemView) {
			super(itemView);
			view_dash_line = itemView.findViewById(R.id.view_dash_line);
			tv_order_sn = (TextView) itemView.findViewById(R.id.tv_order_sn);
			tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
			tv_operate_user = (TextView) itemView.findViewById(R.id.tv_operate_user);
			layout_dishes_list = (OrderDishesListView) itemView.findViewById(R.id.layout_dishes_list);
		}
	}
}
