/*
 * Binds each ShopSaleDishesInfo row of a RecyclerView to four text views, showing the dish name,
 * its count with the specification in parentheses, the amount and the percent as plain text.
 */
package com.peldadex.manager.ui.home.dishesale.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishessale.ShopSaleDishesInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class ShopDishesSaleDetailAdapter extends CpxRecyclerViewAdapter<ShopSaleDishesInfo> {

	public ShopDishesSaleDetailAdapter(RecyclerView recyclerView) {
		// Uses the default row layout; the two-argument constructor lets a caller supply a
		// different layout, which must still contain the four ids set in fillData.
		this(recyclerView, R.layout.view_item_shop_dishes_sale_detail_adapter);
	}

	public ShopDishesSaleDetailAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, final ShopSaleDishesInfo data) {
		viewHolderHelper.setText(R.id.tv_name, "" + data.getName());
		// Joins the count and specification into one label, so a count of 3 with specification
		// "bowl" shows as "3(bowl)".
		viewHolderHelper.setText(R.id.tv_count, data.getCount() + "(" + data.getSpecification() + ")");
		viewHolderHelper.setText(R.id.tv_amount, data.getAmount() + "");
		viewHolderHelper.setText(R.id.tv_percent, data.getPercent() + "");
	}
}
