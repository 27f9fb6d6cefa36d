/*
 * Fills one row of a shop list. The row shows the shop name, then either a navigation arrow for an
 * authorized shop or, for an unauthorized one, a permission-denied label whose text
 * ViewUtils.setAuthView sets. The row background alternates by position.
 */
package com.peldadex.manager.ui.home.drinkcontrol.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class DrinkControlShopItemAdapter extends CpxRecyclerViewAdapter<Shop> {

	public DrinkControlShopItemAdapter(RecyclerView recyclerView) {
		// Uses the shared horizontal shop row layout, which must contain tv_shop_name, iv_arrow
		// and tv_permission_denied.
		this(recyclerView, R.layout.view_item_statistic_common_shop_horizontal_adapter);
	}
	
	public DrinkControlShopItemAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper,
			int position, Shop data) {
		viewHolderHelper.setText(R.id.tv_shop_name, data.getName());
		// Both branches set both views, since a recycled row may have shown the other state.
		if (data.isAuth()) {
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.GONE);
		}else {
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.GONE);
			viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.VISIBLE);
			ViewUtils.setAuthView(data, viewHolderHelper.getTextView(R.id.tv_permission_denied));
		}
		ViewUtils.setItemViewOddEvenBg(viewHolderHelper.getConvertView(), position);
	}
}
