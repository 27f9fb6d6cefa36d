/*
 * Renders the order rows that show an amount and, for every pageType except 1, a discount value;
 * pageType 1 uses the free-amount label and hides the discount. Headers, footers and data handling
 * come from DishesReduceBaseAdapter.
 */
package com.peldadex.manager.ui.home.dishesreduce.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishesreduce.DishesOrder;
import com.peldadex.manager.utils.ResourceUtils;

public class FreeDiscountAdapter extends DishesReduceBaseAdapter<FreeDiscountAdapter.ItemViewHolder> {

	public FreeDiscountAdapter(Context context, int pageType) {
		super(context, pageType);
	}

	@Override
	protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.view_item_shop_dishes_reduce_free_discount_list_item, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	protected void onBindItemViewHolder(ItemViewHolder holder, int section, int position) {
		// position counts within the section, so the lookup goes through that day's order list,
		// whose size getItemCountForSection uses as the row count.
		DishesOrder dishesOrder = data.get(section).getOrderList().get(position);
		// The divider is hidden on each day's first row so that it only separates rows within one
		// section.
		if (position == 0) {
			holder.view_dash_line.setVisibility(View.GONE);
		} else {
			holder.view_dash_line.setVisibility(View.VISIBLE);
		}
		holder.tv_order_sn.setText("" + dishesOrder.getSn());
		// pageType is fixed at construction, so each adapter instance keeps one labelling:
		// pageType 1 shows the free label and no discount, while 3, for example, shows the
		// discount label and the discount value.
		if (pageType == 1) {
			holder.tv_amount_lable.setText(R.string.dishes_reduce_detail_list_free_amount);
		} else {
			holder.tv_amount_lable.setText(R.string.dishes_reduce_detail_list_discount_amount);
		}
		// The operate amount gets the money-unit suffix, as in the section header.
		holder.tv_amount.setText(dishesOrder.getOperateAmount() + ResourceUtils.getString(R.string.general_money_unit));
		if (pageType == 1) {
			holder.tv_discount.setVisibility(View.GONE);
			holder.tv_discount.setText("");
		} else {
			holder.tv_discount.setVisibility(View.VISIBLE);
			holder.tv_discount.setText("" + dishesOrder.getDiscount());
		}
		holder.tv_operate_user.setText("" + dishesOrder.getOperateUser());
	}

	public static class ItemViewHolder extends RecyclerView.ViewHolder {

		private View view_dash_line;
		private TextView tv_order_sn, tv_amount_lable, tv_amount, tv_discount, tv_operate_user;

		public ItemViewHolder(View itemView) {
			super(itemView);
			view_dash_line = itemView.findViewById(R.id.view_dash_line);
			tv_order_sn = (TextView) itemView.findViewById(R.id.tv_order_sn);
			tv_amount_lable = (TextView) itemView.findViewById(R.id.tv_amount_lable);
			tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
			tv_discount = (TextView) itemView.findViewById(R.id.tv_discount);
			tv_operate_user = (TextView) itemView.findViewById(R.id.tv_operate_user);
		}
	}

}
