/*
 * Binds each shop row on the index page: the name is always shown, followed either by the four
 * amounts or, when the shop carries an auth message, by that message in place of the amounts and
 * the arrow.
 */
package com.peldadex.manager.ui.home.dishesreduce.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishesreduce.DishesReduceShopInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class DishesReduceIndexAdapter extends CpxRecyclerViewAdapter<DishesReduceShopInfo> {

	public DishesReduceIndexAdapter(RecyclerView recyclerview) {
		super(recyclerview, R.layout.view_item_dishes_reduce_index_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, DishesReduceShopInfo data) {
		String authMessage = data.getAuthMessage();
		viewHolderHelper.setText(R.id.tv_shop_name, "" + data.getName());
		// A null or empty message means the figures are shown. Both branches set every view,
		// because a recycled row can still hold the visibility and text from the other branch.
		if (TextUtils.isEmpty(authMessage)) {
			viewHolderHelper.setVisibility(R.id.tv_no_permission, View.GONE);
			viewHolderHelper.setText(R.id.tv_no_permission, "");
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.ll_content, View.VISIBLE);
			viewHolderHelper.setText(R.id.tv_free_amount, "" + data.getFreeAmount());
			viewHolderHelper.setText(R.id.tv_present_amount, "" + data.getPresentAmount());
			viewHolderHelper.setText(R.id.tv_discount_amount, "" + data.getDiscountAmount());
			viewHolderHelper.setText(R.id.tv_return_amount, "" + data.getReturnAmount());
		} else {
			viewHolderHelper.setVisibility(R.id.tv_no_permission, View.VISIBLE);
			viewHolderHelper.setText(R.id.tv_no_permission, "" + authMessage);
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.GONE);
			viewHolderHelper.setVisibility(R.id.ll_content, View.GONE);
			// The amount texts are cleared as well, even though their container is hidden.
			viewHolderHelper.setText(R.id.tv_free_amount, "");
			viewHolderHelper.setText(R.id.tv_present_amount, "");
			viewHolderHelper.setText(R.id.tv_discount_amount, "");
			viewHolderHelper.setText(R.id.tv_return_amount, "");
		}
	}

}
